/*
 * Holds the main menu as one shared instance: a fixed list of nine titled MenuItem entries, built
 * once, plus a lazily created RecyclerView adapter that shows them in TextItemHolder rows. The
 * manager and its adapter share one list, so selectItem flips the selected flags on that list and
 * then asks the adapter to redraw. getAdapter has to be called before selectItem, because
 * selectItem notifies the adapter that getAdapter creates.
 */
package com.free.musicplayer.eyepod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.musicplayer.eyepod.R;
import com.free.musicplayer.eyepod.model.MenuItem;
import com.free.musicplayer.eyepod.util.ResourceStrings;

import java.util.ArrayList;

public class MenuManager {
    private static MenuManager instance;
    private Context context;
    private MenuAdapter adapter;
    private ArrayList<MenuItem> items;
    /**
     * Starts at 0, so the first selectItem call clears row 0 before marking the chosen row.
     */
    private int selectedIndex;

    private MenuManager(Context context) {
        this.context = context;
        buildItems();
    }

    /**
     * The context is used only on the first call. Later calls return the existing instance
     * whatever they pass.
     */
    public static MenuManager getInstance(Context context) {
        if (instance == null) {
            instance = new MenuManager(context);
        }

        return instance;
    }

    /**
     * The order here fixes the indexes that selectItem uses: 0 is Artists, 2 is Coverflow and 8 is
     * Now playing. Every item starts unselected.
     */
    private void buildItems() {
        items = new ArrayList<>();

        ResourceStrings resourceStrings = ResourceStrings.getInstance(null);

        items.add(new MenuItem(resourceStrings.getString(R.string.artists),
                false, MenuItem.MenuType.Artists));

        items.add(new MenuItem(resourceStrings.getString(R.string.albums),
                false, MenuItem.MenuType.Albums));

        items.add(new MenuItem(resourceStrings.getString(R.string.cover_flow),
                false, MenuItem.MenuType.Coverflow));

        items.add(new MenuItem(resourceStrings.getString(R.string.songs),
                false, MenuItem.MenuType.Songs));

        items.add(new MenuItem(resourceStrings.getString(R.string.playlists),
                false, MenuItem.MenuType.Playlist));

        items.add(new MenuItem(resourceStrings.getString(R.string.genres),
                false, MenuItem.MenuType.Genres));

        items.add(new MenuItem(resourceStrings.getString(R.string.shuffle_songs),
                false, MenuItem.MenuType.ShuffleSongs));

        items.add(new MenuItem(resourceStrings.getString(R.string.settings),
                false, MenuItem.MenuType.Settings));

        items.add(new MenuItem(resourceStrings.getString(R.string.now_playing),
                false, MenuItem.MenuType.NowPlaying));
    }

    public RecyclerView.Adapter getAdapter() {
        if (adapter == null) {
            adapter = new MenuAdapter(items);
        }

        return adapter;
    }

    /**
     * Clears the previous row before setting the new index, so one row holds the flag afterwards.
     * Every row is then rebound.
     */
    public void selectItem(int index) {
        items.get(selectedIndex).selected = false;
        selectedIndex = index;
        items.get(selectedIndex).selected = true;
        adapter.notifyDataSetChanged();
    }

    public class MenuAdapter extends RecyclerView.Adapter {
        /**
         * This is the same list object as the manager's, so flags set by selectItem show up here.
         */
        ArrayList<MenuItem> items;
        Context context;

        public MenuAdapter(ArrayList<MenuItem> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindItem((TextItemHolder) holder, position);
        }

        public void bindItem(TextItemHolder holder, int position) {
            MenuItem item = items.get(position);
            holder.bindText(item.title, item.selected ? TextItemHolder.HighlightState.ListItemHighlighted :
                    TextItemHolder.HighlightState.ListItemNormal);
        }

        public TextItemHolder createItemHolder(ViewGroup parent, int viewType) {
            // The first parent's context is kept for every later inflation.
            if (context == null) {
                context = parent.getContext();
            }
            View view = LayoutInflater.from(context).
                    inflate(R.layout.item_simple_list_view, parent, false);
            return new TextItemHolder(view);
        }

        public MenuItem getItem(int position) {
            return items.get(position);
        }
    }
}
