/*
 * Row holder for settings entries: a title, an optional subtitle and a selected state, coloured
 * from ThemeManager.
 */
package com.free.musicplayer.eyepod.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.free.musicplayer.eyepod.R;
import com.free.musicplayer.eyepod.theme.ThemeManager;

public class SettingsItemHolder extends RecyclerView.ViewHolder {
    ThemeManager theme;
    View rowView;
    TextView titleView;
    TextView subtitleView;

    public SettingsItemHolder(View view) {
        super(view);
        rowView = view;
        titleView = (TextView) rowView.findViewById(R.id.id_itemlistview_textview);
        subtitleView = (TextView) rowView.findViewById(R.id.id_itemlistview_settings);
        theme = ThemeManager.getInstance(rowView.getContext());
    }

    public void bindSettings(String title, String subtitle, boolean selected) {
        // Uses GONE rather than INVISIBLE, so a row without a subtitle keeps no space for it.
        if (subtitle == null) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(subtitle);
        }
        titleView.setTextColor(theme.getTheme().getTextColor());
        titleView.setText(title);
        // Selected rows take the current theme's highlight colour. Zero is transparent, so other
        // rows show the layout's background.
        rowView.setBackgroundColor(selected ? theme.getTheme().getHighlightColor() : 0);
    }
}
