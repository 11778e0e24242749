/*
 * RecyclerView adapter over a raw list whose element type depends on an integer mode set by the
 * caller. setMode turns each item into display text and builds a parallel list of selection flags,
 * so it has to run before any row is bound or selected. bindItem then reads both lists at the same
 * position and passes text, an optional cover URL and a highlight state to ImageItemHolder.
 */
package com.free.musicplayer.eyepod.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.musicplayer.eyepod.model.AlbumArtResolver;
import com.free.musicplayer.eyepod.model.Track;

import java.util.ArrayList;

public class ItemListAdapter extends RecyclerView.Adapter {

    private Context context;
    private int layoutId;
    private ArrayList items;
    private int mode;
    /**
     * Holds one entry per item, in the same order. Each setMode call rebuilds it with every flag
     * false.
     */
    private ArrayList<ItemState> states;
    private int selectedIndex;

    public ItemListAdapter(Context c, int rid, ArrayList i) {
        context = c;
        layoutId = rid;
        items = i;
    }

    /**
     * Mode 1 items are Track objects shown by their title. Modes 0, 2, 3 and 4 cast the item to a
     * String. Any other mode, for example 7, gives an empty string.
     */
    private String toText(Object item) {
        switch (mode) {
            case 0: {
                return (String) item;
            } case 1: {
                return ((Track) item).getTitle();
            } case 2: {
                return (String) item;
            } case 3: {
                return (String) item;
            } case 4: {
                return (String) item;
            } default: {
                return "";
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder0, int position) {
        bindItem((ImageItemHolder) holder0, position);
    }

    public void bindItem(ImageItemHolder vh, int position) {
        // Only mode 2 looks up a cover URL from AlbumArtResolver. Other modes pass null, which
        // makes the holder show the default album drawable.
        if (this.items.get(position) instanceof Track && mode == 2) {
            vh.bind(toText(items.get(position)), AlbumArtResolver.getInstance(null).
                    getAlbumArt(toText(items.get(position))),
                    states.get(position).selected ? ImageItemHolder.HighlightState.ListItemHighlighted :
                            ImageItemHolder.HighlightState.ListItemNormal);
        } else if (mode == 2) {
            vh.bind(toText(items.get(position)), AlbumArtResolver.getInstance(null).
                            getAlbumArt((String) items.get(position)),
                    states.get(position).selected ? ImageItemHolder.HighlightState.ListItemHighlighted :
                            ImageItemHolder.HighlightState.ListItemNormal);
        }else{
            vh.bind(toText(items.get(position)), null,
                    states.get(position).selected ? ImageItemHolder.HighlightState.ListItemHighlighted :
                            ImageItemHolder.HighlightState.ListItemNormal);
        }
    }

    public ImageItemHolder createHolder(ViewGroup parent, int viewType) {
        // The context given to the constructor wins. The parent's context is used only when none
        // was given.
        if (context == null) {
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context).
                inflate(layoutId, parent, false);
        return new ImageItemHolder(view);
    }

    public void setMode(int m) {
        mode = m;
        states = new ArrayList<>();
        for (Object item : items) {
            states.add(new ItemState(toText(item), false));
        }
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public ArrayList<Track> getItems() {
        return items;
    }

    /**
     * With no flags built there is nothing to clear or set. No change notification is sent here,
     * so the new highlight appears at the next bind of those rows.
     */
    public void setSelected(int position) {
        if (states.size() == 0) {
            return;
        }
        states.get(selectedIndex).selected = false;
        selectedIndex = position;
        states.get(selectedIndex).selected = true;

    }

    class ItemState {
        public String text;
        public boolean selected;

        public ItemState(String t, boolean s) {
            text = t;
            selected = s;
        }
    }
}
