/*
 * A StackView of album covers; each refresh replaces its adapter with a new AlbumCardAdapter, so
 * the cards are built again.
 */
package com.free.musicplayer.eyepod.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.StackView;

import com.free.musicplayer.eyepod.adapter.AlbumCardAdapter;
import com.free.musicplayer.eyepod.callback.Refreshable;

/**
 * A stack of the library's album covers.
 */
public class AlbumStack extends StackView implements Refreshable {
    public AlbumStack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void refresh() {
        setAdapter(new AlbumCardAdapter());
    }
}
