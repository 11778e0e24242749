/*
 * Shows a RecyclerView list with one highlighted row, or an empty placeholder view when there is
 * no adapter or it has no items. setAdapter must be called before onCreateView, because the view
 * picks up the adapter only while it is being built and then resets the selection to row 0.
 * scrollNext and scrollPrevious move selectedIndex one row at a time, copy it into the adapter
 * with setSelected, and rebind the affected rows so their highlight is redrawn. getSelection turns
 * the highlighted row into a MenuItemData whose type and payload depend on the adapter's mode.
 */
package com.free.musicplayer.eyepod.menu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.free.musicplayer.eyepod.R;
import com.free.musicplayer.eyepod.adapter.ImageItemHolder;
import com.free.musicplayer.eyepod.adapter.ItemListAdapter;
import com.free.musicplayer.eyepod.model.AlbumArtResolver;
import com.free.musicplayer.eyepod.model.MenuItemData;
import com.free.musicplayer.eyepod.callback.PageNavigator;
import com.free.musicplayer.eyepod.util.AppSettings;

/**
 * 没有项目时显示一个空白视图
 */
public class EmptyAwareListFragment extends Fragment implements PageNavigator {

    /**
     * Position of the highlighted row in the adapter; set to 0 in onCreateView and kept between 0
     * and itemCount - 1 by the scroll methods.
     */
    int selectedIndex;

    /**
     * Set only through setAdapter and may be null; in that case the empty view is shown and
     * getSelection returns a bare object.
     */
    private ItemListAdapter adapter;
    private View emptyView;
    private RecyclerView recyclerView;

    /**
     * Makes exactly one of the two views visible; it runs only from onCreateView, so later changes
     * to the adapter's contents do not switch the views again here.
     */
    private void updateEmptyState() {
        if (this.adapter == null || this.adapter.getItemCount() == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            return;
        }
        this.emptyView.setVisibility(View.GONE);
        this.recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.layout_simple_list_menu, viewGroup, false);
        this.emptyView = inflate.findViewById(R.id.id_empty_view);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.id_list_view_main_menu);
        // The adapter given earlier by setAdapter is attached here; calling setAdapter after this
        // point does not reach the list.
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(viewGroup.getContext()));
        if (this.adapter != null) {
            // The adapter's highlight and selectedIndex are both reset to row 0, so they agree
            // each time the view is rebuilt.
            this.adapter.setSelected(0);
        }
        this.selectedIndex = 0;
        updateEmptyState();
        return inflate;
    }

    public void setAdapter(ItemListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public MenuItemData getSelection() {
        MenuItemData menuItemData = new MenuItemData();
        // On an empty list, or with no adapter, the returned MenuItemData is left unset, and
        // callers get a bare object.
        if (this.adapter != null && this.adapter.getItemCount() != 0) {
            // Adapter modes map to MenuItemData types 0→2, 1→4, 2→3, 3→5 and 4→7; any other mode
            // leaves the object unset.
            switch (this.adapter.getMode()) {
                case 0:
                    menuItemData.setType(2);
                    menuItemData.setValue(1);
                    menuItemData.setValue(this.adapter.getItem(this.selectedIndex));
                    break;
                case 1:
                    // Mode 1 also carries the whole item list, shuffled when the shuffle setting
                    // is on, and the position; the position is the row's index in adapter order
                    // even when the list passed on is shuffled.
                    menuItemData.setType(4);
                    menuItemData.setLevel(2);
                    menuItemData.setValue(this.adapter.getItem(this.selectedIndex));
                    if (!AppSettings.getInstance(null).isShuffle()) {
                        menuItemData.setValue(this.adapter.getItems());
                    } else {
                        menuItemData.setValue(AlbumArtResolver.getInstance(null).shuffleList(this.adapter.getItems()));
                    }
                    menuItemData.setPosition(this.selectedIndex);
                    break;
                case 2:
                    menuItemData.setType(3);
                    menuItemData.setValue(1);
                    menuItemData.setValue(this.adapter.getItem(this.selectedIndex));
                    break;
                case 3:
                    menuItemData.setType(5);
                    menuItemData.setValue(this.adapter.getItem(this.selectedIndex));
                    break;
                case 4:
                    menuItemData.setType(7);
                    menuItemData.setValue(this.adapter.getItem(this.selectedIndex));
                    break;
            }
        }
        return menuItemData;
    }

    @Override
    public void scrollNext() {
        // With no adapter or an empty list the call does nothing.
        if (this.recyclerView.getAdapter() != null && this.recyclerView.getAdapter().getItemCount() != 0) {
            // Already on the last row: the index is held there, so with 5 items it stays at 4.
            if (this.selectedIndex >= this.recyclerView.getAdapter().getItemCount() - 1) {
                this.selectedIndex = this.recyclerView.getAdapter().getItemCount() - 1;
                // At the end the last holder is rebound to refresh its highlight, if it is still
                // attached.
                ImageItemHolder imageItemHolder = (ImageItemHolder) this.recyclerView.findViewHolderForAdapterPosition(this.selectedIndex);
                if (imageItemHolder != null) {
                    this.adapter.bindItem(imageItemHolder, this.selectedIndex);
                }
                return;
            }
            // Move down one row, tell the adapter, then rebind the row just left so it loses its
            // highlight.
            this.selectedIndex++;
            this.adapter.setSelected(this.selectedIndex);
            ImageItemHolder imageItemHolder2 = (ImageItemHolder) this.recyclerView.findViewHolderForAdapterPosition(this.selectedIndex - 1);
            if (imageItemHolder2 != null) {
                this.adapter.bindItem(imageItemHolder2, this.selectedIndex - 1);
            }
            // If the new row lies below the last fully visible row, the list scrolls to it; for
            // example, with rows 0–6 fully visible, moving to 7 scrolls. Otherwise the new row is
            // rebound in place.
            if (this.selectedIndex > ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition()) {
                this.recyclerView.getLayoutManager().scrollToPosition(this.selectedIndex);
                return;
            }
            ImageItemHolder imageItemHolder3 = (ImageItemHolder) this.recyclerView.findViewHolderForAdapterPosition(this.selectedIndex);
            if (imageItemHolder3 != null) {
                this.adapter.bindItem(imageItemHolder3, this.selectedIndex);
            }
        }
    }

    @Override
    public void scrollPrevious() {
        if (this.recyclerView.getAdapter() != null && this.recyclerView.getAdapter().getItemCount() != 0) {
            // At the top the current row is just rebound, if it is still attached.
            if (this.selectedIndex < 1) {
                ImageItemHolder imageItemHolder = (ImageItemHolder) this.recyclerView.findViewHolderForAdapterPosition(this.selectedIndex);
                if (imageItemHolder != null) {
                    this.adapter.bindItem(imageItemHolder, this.selectedIndex);
                }
                return;
            }
            // Mirror of scrollNext going up: step back, update the adapter, and rebind the row
            // below to drop its highlight.
            this.selectedIndex--;
            this.adapter.setSelected(this.selectedIndex);
            ImageItemHolder imageItemHolder2 = (ImageItemHolder) this.recyclerView.findViewHolderForAdapterPosition(this.selectedIndex + 1);
            if (imageItemHolder2 != null) {
                this.adapter.bindItem(imageItemHolder2, this.selectedIndex + 1);
            }
            // A row above the first fully visible one is scrolled into view; a row already visible
            // is rebound directly.
            if (this.selectedIndex < ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition()) {
                this.recyclerView.getLayoutManager().scrollToPosition(this.selectedIndex);
                return;
            }
            ImageItemHolder imageItemHolder3 = (ImageItemHolder) this.recyclerView.findViewHolderForAdapterPosition(this.selectedIndex);
            if (imageItemHolder3 != null) {
                this.adapter.bindItem(imageItemHolder3, this.selectedIndex);
            }
        }
    }
}
