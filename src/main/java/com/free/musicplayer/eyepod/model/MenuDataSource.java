/*
 * Holds the three settings rows and a RecyclerView adapter that binds them, with the row at
 * selectedIndex marked as highlighted. The titles come from the ResourceStrings instance fetched
 * with a null context, so that instance must already exist. Each bind reads AppSettings again, so
 * after a setting changes, notifying the adapter is enough to show the new value.
 */
package com.free.musicplayer.eyepod.model;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.musicplayer.eyepod.R;
import com.free.musicplayer.eyepod.adapter.SettingsItemHolder;
import com.free.musicplayer.eyepod.util.AppSettings;
import com.free.musicplayer.eyepod.util.ResourceStrings;

import java.util.ArrayList;

/**
 * The settings list (Repeat, Shuffle, About) and which entry is highlighted; each row's subtitle
 * shows the stored setting.
 */
public class MenuDataSource {
    private MenuListAdapter adapter;
    private ArrayList<MenuItem> items;
    /**
     * Starts at 0 while no row is marked, so the first selectItem clears row 0, which is already
     * clear, and then marks the given row.
     */
    private int selectedIndex;

    public MenuDataSource() {
        ResourceStrings resourceStrings = ResourceStrings.getInstance(null);
        items = new ArrayList<>();
        items.add(new MenuItem(resourceStrings.getString(R.string.repeat), false, MenuItem.MenuType.Repeat));
        items.add(new MenuItem(resourceStrings.getString(R.string.shuffle), false, MenuItem.MenuType.Shuffle));
        items.add(new MenuItem(resourceStrings.getString(R.string.about), false, MenuItem.MenuType.About));
    }

    public RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            // Made once and reused, so selectItem notifies the same adapter the list shows.
            adapter = new MenuListAdapter();
        }
        return adapter;
    }

    /**
     * Call getAdapter first, since the notify dereferences the adapter.
     */
    public void selectItem(int index) {
        items.get(selectedIndex).selected = false;
        // index must be 0 to 2, the positions of the three rows.
        selectedIndex = index;
        items.get(selectedIndex).selected = true;
        adapter.notifyDataSetChanged();
    }

    public class MenuListAdapter extends RecyclerView.Adapter {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_simple_list_view, parent, false);
            return new SettingsItemHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MenuItem item = items.get(position);
            AppSettings settings = AppSettings.getInstance(holder.itemView.getContext());
            ResourceStrings strings = ResourceStrings.getInstance(null);
            String subtitle = null;
            // Only Repeat and Shuffle get a subtitle; About is bound with null.
            if (item.value == MenuItem.MenuType.Repeat) {
                subtitle = strings.getRepeatText(settings.getRepeatMode());
            } else if (item.value == MenuItem.MenuType.Shuffle) {
                subtitle = strings.getBoolText(settings.isShuffle());
            }
            ((SettingsItemHolder) holder).bindSettings(item.title, subtitle, item.selected);
        }

        public MenuItem getItem(int position) {
            return items.get(position);
        }
    }
}
