/*
 * Plain list page whose rows and highlight come from a MenuDataSource. setDataSource must be
 * called before onCreateView, because the view takes the source's adapter there and selects row 0.
 * scrollNext and scrollPrevious move selectedIndex one row at a time, scroll the list when needed,
 * and pass the index to dataSource.selectItem. getSelection returns type 6 with the selected
 * entry's value.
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
import com.free.musicplayer.eyepod.model.MenuDataSource;
import com.free.musicplayer.eyepod.model.MenuItemData;
import com.free.musicplayer.eyepod.callback.PageNavigator;

/**
 * SimpleListFragment 是一个简单的列表框
 */
public class SimpleListFragment extends Fragment implements PageNavigator {
    private RecyclerView list;

    private MenuDataSource dataSource;
    /**
     * Highlighted row, reset to 0 whenever the view is built.
     */
    int selectedIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.layout_simple_list_menu, container, false);
        list = (RecyclerView) inflate.findViewById(R.id.id_list_view_main_menu);
        list.setAdapter(dataSource.getAdapter());
        list.setLayoutManager(new LinearLayoutManager(container.getContext()));
        selectedIndex = 0;
        dataSource.selectItem(0);
        return inflate;
    }

    public void setDataSource(MenuDataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Redraws every row from the source's adapter; selectedIndex is left as it is.
     */
    public void notifyDataChanged() {
        dataSource.getAdapter().notifyDataSetChanged();
    }

    @Override
    public MenuItemData getSelection() {
        MenuItemData menuItemData = new MenuItemData();
        menuItemData.setType(6);
        // The list's adapter must be a MenuDataSource.MenuListAdapter for this cast.
        menuItemData.setValue(((MenuDataSource.MenuListAdapter) list.getAdapter()).getItem(this.selectedIndex).value);
        return menuItemData;
    }

    @Override
    public void scrollNext() {
        // Clamps at the end of the list instead of wrapping around, and at 0 on an empty list.
        if (selectedIndex >= list.getAdapter().getItemCount() - 1) {
            selectedIndex = Math.max(0, list.getAdapter().getItemCount() - 1);
            return;
        }
        selectedIndex++;
        list.requestFocus();
        // Scrolls only once the new row passes the last fully visible one; for example, with rows
        // 0–5 fully visible, moving to 6 scrolls.
        if (selectedIndex > ((LinearLayoutManager) list.getLayoutManager()).findLastCompletelyVisibleItemPosition()) {
            list.scrollToPosition(selectedIndex);
        }
        dataSource.selectItem(selectedIndex);
    }

    @Override
    public void scrollPrevious() {
        // At row 0 nothing happens, so the index never goes below zero.
        if (selectedIndex >= 1) {
            selectedIndex--;
            list.requestFocus();
            // A row that moves above the first fully visible one is scrolled into view.
            if (selectedIndex < ((LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition()) {
                list.scrollToPosition(selectedIndex);
            }
            dataSource.selectItem(selectedIndex);
        }
    }
}
