/*
 * Shows every album from AlbumArtResolver as a horizontally paged cover flow, with an empty view
 * when there are none. The pager adapter reports zero pages until the first layout pass gives the
 * container a height. The layout listener then sizes the pager to a square, marks the adapter
 * ready, reloads it and jumps to the middle album. scrollPrevious and scrollNext step one page at
 * a time within the list, and getSelection reports the album on the current page.
 */
package com.free.musicplayer.eyepod.menu;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.musicplayer.eyepod.R;
import com.free.musicplayer.eyepod.callback.PageNavigator;
import com.free.musicplayer.eyepod.model.Album;
import com.free.musicplayer.eyepod.model.AlbumArtResolver;
import com.free.musicplayer.eyepod.model.MenuItemData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import me.crosswall.lib.coverflow.core.PagerContainer;

public class CoverFlowFragment extends Fragment implements PageNavigator {

    private PagerContainer pagerContainer;
    private ViewPager viewPager;
    private CoverFlowAdapter adapter;
    private View emptyView;
    /**
     * Set once the sizing in the layout listener has run. The listener stays registered and fires
     * on later layouts, and this flag turns those calls into no-ops.
     */
    private boolean layoutDone = false;

    private me.crosswall.lib.coverflow.a_2 coverFlow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_coverflow, container, false);

        pagerContainer = (PagerContainer)view.findViewById(R.id.pager_container);
        viewPager = (ViewPager)view.findViewById(R.id.view_pager);
        adapter = new CoverFlowAdapter();
        viewPager.setAdapter(adapter);
        // Keeps three pages on each side of the current one attached, so neighbouring covers stay
        // drawn beside the centre one.
        viewPager.setOffscreenPageLimit(3);

        coverFlow = new me.crosswall.lib.coverflow.a_2.a_3()
                .a(viewPager)
                .b(0f)
                .a(0.05f)
                .c(0f)
                .d(30f)
                .a();

        pagerContainer.setOverlapEnabled(true);

        viewPager.post(new Runnable() {
            @Override
            public void run() {
                // Posted so that page 0, the pager's first child, has been laid out before its
                // elevation is set to 8. With no albums there is no page.
                if (viewPager.getChildCount() > 0) {
                    ViewCompat.setElevation(viewPager.getChildAt(0), 8f);
                }
            }
        });

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = pagerContainer.getHeight();
                // A height of 0 means the container has not been measured yet, so the listener
                // waits for a later layout pass.
                if (height > 0 && !layoutDone) {
                    ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                    // Makes the pager square. For example, a 600 px container with a 40 px margin
                    // gives a 520 by 520 pager.
                    params.height = height
                            - (getResources().getDimensionPixelSize(R.dimen.cover_flow_margin) * 2);
                    params.width = params.height;
                    viewPager.setLayoutParams(params);
                    // Only now does getCount return the album count, so the notify call below
                    // makes the pager build its pages at the new size.
                    adapter.ready = true;
                    pagerContainer.invalidate();
                    adapter.notifyDataSetChanged();
                    viewPager.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted so the pager has its pages first. Integer division picks the
                            // middle: 5 albums open on page 2, and so do 4 albums.
                            viewPager.setCurrentItem(adapter.getCount() / 2);
                        }
                    });
                    layoutDone = true;
                    // ready is already set, so getCount here gives the real number of albums.
                    if (adapter.getCount() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        pagerContainer.setVisibility(View.GONE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        pagerContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        // The listener first runs at a layout pass after this method has returned, and by then
        // this field is set.
        emptyView = view.findViewById(R.id.id_empty_view);

        return view;
    }

    @Override
    public MenuItemData getSelection() {
        MenuItemData item = null;
        // Also returns null before the first layout, while getCount still reports 0. Otherwise the
        // item has type 3 and carries the current page's album name.
        if (adapter.getCount() == 0) {
            item = null;
        } else {
            item = new MenuItemData();
            item.setType(3);
            item.setValue(adapter.getAlbum(viewPager.getCurrentItem()).getName());
        }
        return item;
    }

    @Override
    public void scrollPrevious() {
        int position = viewPager.getCurrentItem();
        // Moves one animated page step. Nothing happens on the first page.
        if (adapter.canScrollPrevious(position)) {
            position--;
            viewPager.setCurrentItem(position, true);
        }
    }

    @Override
    public void scrollNext() {
        int position = viewPager.getCurrentItem();
        if (adapter.canScrollNext(position)) {
            position++;
            viewPager.setCurrentItem(position, true);
        }
    }

    class CoverFlowAdapter extends PagerAdapter {

        private ArrayList<Album> albums;
        @Override
        public boolean isViewFromObject(View view, Object o) {
            // The key object returned by instantiateItem is the page view itself, so identity
            // comparison is enough, and destroyItem can cast the key back to a view to remove it.
            return view == o;
        }
        public boolean ready = false;

        public CoverFlowAdapter() {
            albums = AlbumArtResolver.getInstance(CoverFlowFragment.this.getContext()).getAlbums();
        }

        public Album getAlbum(int position) {
            return albums.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = LayoutInflater.from(container.getContext()).
                    inflate(R.layout.layout_coverflow_img, null);
            if (albums.size() != 0) {
                ImageView imageView = (ImageView) view.findViewById(R.id.cover_image);
                // centerInside keeps the whole cover visible inside the page, unlike the cropped
                // album cards.
                Picasso.with(container.getContext()).load(Uri.parse(albums.get(position).getArtUri())).
                        placeholder(R.drawable.album).fit().centerInside().into(imageView);
                ((TextView) view.findViewById(R.id.cover_text)).setText(albums.get(position).getName());
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            // Stays at zero until the layout listener sets ready, so no page is built before the
            // pager has its square size.
            return ready ? albums.size() : 0;
        }

        public boolean canScrollNext(int position) {
            // The last page is at size minus one, so no step is allowed from there.
            return position != albums.size() - 1;
        }

        public boolean canScrollPrevious(int position) {
            return position != 0;
        }
    }
}
