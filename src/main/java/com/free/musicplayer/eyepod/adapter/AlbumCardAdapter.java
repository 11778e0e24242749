/*
 * Supplies one card view per album art string from AlbumArtResolver to a widget driven by a
 * BaseAdapter. The list is read once, in the constructor, and the count, item and view methods all
 * index into that same reference.
 */
package com.free.musicplayer.eyepod.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.free.musicplayer.eyepod.R;
import com.free.musicplayer.eyepod.model.AlbumArtResolver;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AlbumCardAdapter extends BaseAdapter {

    private List<String> albums;

    public AlbumCardAdapter() {
        albums = AlbumArtResolver.getInstance(null).getAlbumArtList();
    }

    public String getAlbum(int position) {
        return albums.get(position);
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return getAlbum(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id stays tied to an album only while the list order stays
        // the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_album_card, parent, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.stack_image);
        // Each string is handed to Picasso as the load source. The album drawable shows until the
        // image arrives, and fit with centerCrop fills the card.
        Picasso.with(view.getContext()).load(albums.get(position)).fit().centerCrop().placeholder(R.drawable.album).into(imageView);
        return view;
    }
}
