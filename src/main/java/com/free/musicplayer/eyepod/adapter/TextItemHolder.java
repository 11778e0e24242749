/*
 * Row holder for plain text lists such as the main menu. Each bind sets the text and the theme's
 * text colour, and gives a highlighted row the theme's highlight background.
 */
package com.free.musicplayer.eyepod.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.free.musicplayer.eyepod.R;
import com.free.musicplayer.eyepod.theme.ThemeManager;

public class TextItemHolder extends RecyclerView.ViewHolder {

    private View rowView;
    ThemeManager theme;

    public TextItemHolder(View v) {
        super(v);
        rowView = v;
        theme = ThemeManager.getInstance(rowView.getContext());
    }

    public void bindText(String s, HighlightState state) {
        TextView textView = (TextView) rowView.findViewById(R.id.id_itemlistview_textview);
        textView.setText(s);
        textView.setTextColor(theme.getTheme().getTextColor());
        if (state == HighlightState.ListItemHighlighted) {
            rowView.setBackgroundColor(theme.getTheme().getHighlightColor());
        } else {
            // Zero is transparent, which also clears any highlight left by an earlier bind of this
            // recycled row.
            rowView.setBackgroundColor(0);
        }
    }

    public enum HighlightState {ListItemNormal, ListItemHighlighted}
}
