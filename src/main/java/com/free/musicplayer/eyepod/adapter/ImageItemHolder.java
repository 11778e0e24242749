/*
 * Row holder for lists that show text with an optional cover image, coloured from ThemeManager.
 * Each bind sets the text, the text colour and the highlight background. It then loads the cover
 * through Picasso only when the URL differs from the one remembered in the image view's tag, so
 * rebinding a recycled row with the same cover starts no new request.
 */
package com.free.musicplayer.eyepod.adapter;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.musicplayer.eyepod.R;
import com.free.musicplayer.eyepod.theme.ThemeManager;
import com.squareup.picasso.Picasso;

public class ImageItemHolder extends RecyclerView.ViewHolder {
    ThemeManager theme;
    private ImageView coverView;
    private View rowView;

    public ImageItemHolder(View v) {
        super(v);
        rowView = v;
        coverView = (ImageView) rowView.findViewById(R.id.id_itemlistview_imageview);
        theme = ThemeManager.getInstance(null);
    }

    public void bind(String text, String coverUrl, HighlightState state) {
        TextView textView = (TextView) rowView.findViewById(R.id.id_itemlistview_textview);
        textView.setText(text);
        textView.setTextColor(theme.getTheme().getTextColor());
        if (state == HighlightState.ListItemHighlighted) {
            rowView.setBackgroundColor(theme.getBaseTheme().getHighlightColor());
        } else {
            // Zero is a transparent colour, so the layout's own background shows through.
            rowView.setBackgroundColor(0);
        }
        // The comparison ignores case. A null tag never equals a URL, so a fresh row always loads.
        // When the URLs match, the image already shown is kept.
        if (coverUrl != null && !coverUrl.equalsIgnoreCase((String) coverView.getTag())) {
            coverView.setVisibility(View.VISIBLE);
            Picasso.with(rowView.getContext()).load(Uri.parse(coverUrl)).
                    config(Bitmap.Config.RGB_565).
                    placeholder(R.drawable.album).
                    error(R.drawable.album).
                    fit().centerCrop().into(coverView);
            coverView.setTag(coverUrl);
        } else if (coverUrl == null) {
            // The tag is cleared, so if the same URL comes back later it loads again.
            coverView.setImageResource(R.drawable.album);
            coverView.setTag(null);
        }
    }

    public enum HighlightState {ListItemNormal, ListItemHighlighted}
}
