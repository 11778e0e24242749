/*
 * Runs the main menu page: a list of entries from the shared MenuManager adapter on the left, and
 * on the right a per-row icon, an album stack on row 1 when albums exist, or a now-playing panel
 * on the last row. scrollNext and scrollPrevious move selectedIndex, pass it to
 * MenuManager.selectItem, and switch which right-hand view is shown. showNowPlaying reads the
 * player, which onResume assigns. When the page resumes or becomes hidden with the last row
 * selected, it refills the now-playing panel. getSelection returns type 1, level 1 and the chosen
 * entry's value.
 */
package com.free.musicplayer.eyepod.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.free.musicplayer.eyepod.MainActivity;
import com.free.musicplayer.eyepod.R;
import com.free.musicplayer.eyepod.adapter.MenuManager;
import com.free.musicplayer.eyepod.model.AlbumArtResolver;
import com.free.musicplayer.eyepod.model.MenuItemData;
import com.free.musicplayer.eyepod.model.Track;
import com.free.musicplayer.eyepod.callback.PageNavigator;
import com.free.musicplayer.eyepod.util.PlayerProxy;
import com.free.musicplayer.eyepod.theme.ThemeColors;
import com.free.musicplayer.eyepod.theme.ThemeManager;
import com.free.musicplayer.eyepod.view.AlbumStack;
import com.squareup.picasso.Picasso;

/**
 * 主菜单Fragment
 */
public class MainMenuFragment extends BaseFragment implements PageNavigator {
    /**
     * Indexed directly by selectedIndex, so it needs one entry for each menu row the adapter
     * holds.
     */
    private static int[] menuIcons = {
            R.drawable.artist, R.drawable.album, R.drawable.cover_flow,
            R.drawable.songs, R.drawable.playlist, R.drawable.genre,
            R.drawable.shuffle, R.drawable.settings, R.drawable.songs,
    };
    /**
     * Highlighted row; starts at 0 and is clamped to the adapter's range by the scroll methods.
     */
    int selectedIndex;
    /**
     * Assigned in onResume, so it is null before the first resume.
     */
    PlayerProxy player;
    FrameLayout rightPanelContent;
    FrameLayout leftPanel;
    LinearLayout rightPanel;
    RecyclerView recyclerView;
    ImageView menuImage;
    LinearLayout nowPlayingPanel;
    AlbumStack albumStack;
    TextView nowPlayingTitle;
    TextView nowPlayingArtist;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.layout_main_menu, viewGroup, false);
        // Color 0 is fully transparent, so whatever lies behind the page shows through.
        inflate.setBackgroundColor(0);
        this.recyclerView = (RecyclerView) inflate.findViewById(R.id.id_list_view_main_menu);
        this.recyclerView.setAdapter(MenuManager.getInstance(getActivity()).getAdapter());
        // Both branches give the list a vertical LinearLayoutManager; only where the context comes
        // from depends on the API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        } else {
            this.recyclerView.setLayoutManager(new LinearLayoutManager(viewGroup.getContext()));
        }
        // Row 0 is selected both here and in MenuManager, and its icon is shown first.
        this.selectedIndex = 0;
        MenuManager.getInstance(null).selectItem(0);
        this.menuImage = (ImageView) inflate.findViewById(R.id.id_main_menu_image);
        this.nowPlayingPanel = (LinearLayout) inflate.findViewById(R.id.id_mainmenu_nowplaying);
        this.menuImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), menuIcons[0]));
        this.rightPanelContent = (FrameLayout) inflate.findViewById(R.id.right_panel_content);
        this.albumStack = (AlbumStack) inflate.findViewById(R.id.id_album_stack);
        // Refreshed once when the view is built; the scroll methods read its adapter count to
        // decide whether row 1 shows the stack.
        this.albumStack.refresh();
        this.leftPanel = (FrameLayout) inflate.findViewById(R.id.main_menu_left);
        this.rightPanel = (LinearLayout) inflate.findViewById(R.id.main_menu_right);
        this.nowPlayingTitle = (TextView) inflate.findViewById(R.id.id_mainmenu_nowplaying_title);
        this.nowPlayingArtist = (TextView) inflate.findViewById(R.id.id_mainmenu_nowplaying_artist);
        applyThemeColors();
        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page is hidden with the last row selected, the now-playing panel is refilled.
        if (!isVisibleToUser) {
            updateNowPlayingIfLast();
        }
    }

    /**
     * Swaps the right panel for the now-playing panel. It fills in the current track only when the
     * activity's service exists and a track is current; otherwise it shows placeholder strings and
     * the default album image.
     */
    public void showNowPlaying() {
        this.rightPanelContent.setVisibility(View.GONE);
        this.nowPlayingPanel.setVisibility(View.VISIBLE);
        if (((MainActivity) getActivity()).playerService != null && this.player.getCurrentTrack() != null) {
            Track currentTrack = this.player.getCurrentTrack();
            this.nowPlayingArtist.setText(currentTrack.getArtist());
            this.nowPlayingTitle.setText(currentTrack.getTitle());
            ImageView imageView = (ImageView) this.nowPlayingPanel.findViewById(R.id.id_now_playing_cover);
            String coverUri = AlbumArtResolver.getInstance(this.nowPlayingPanel.getContext()).resolve(currentTrack.getAlbumId());
            // Picasso scales the cover to fit inside the view using RGB_565, which takes 2 bytes
            // per pixel instead of 4 for ARGB_8888; the album drawable appears while loading and
            // on failure.
            Picasso.with(getActivity()).load(Uri.parse(coverUri)).fit().centerInside().config(Bitmap.Config.RGB_565).placeholder(R.drawable.album).error(R.drawable.album).into(imageView);
            return;
        }
        ((TextView) this.nowPlayingPanel.findViewById(R.id.id_mainmenu_nowplaying_artist)).setText(R.string.nothing);
        ((TextView) this.nowPlayingPanel.findViewById(R.id.id_mainmenu_nowplaying_title)).setText(R.string.nobody);
        ((ImageView) this.nowPlayingPanel.findViewById(R.id.id_now_playing_cover)).setImageResource(R.drawable.album);
    }

    public void updateNowPlayingIfLast() {
        // The last row is the now-playing entry.
        if (this.selectedIndex == this.recyclerView.getAdapter().getItemCount() - 1) {
            showNowPlaying();
        }
    }

    @Override
    public View getLeftMenuPanel() {
        return this.leftPanel;
    }

    @Override
    public View getRightMenuPanel() {
        return this.rightPanel;
    }

    public void applyThemeColors() {
        ThemeColors colors = ThemeManager.getInstance(getActivity().getApplicationContext()).getColors();
        this.nowPlayingArtist.setTextColor(colors.getTextColor());
        this.nowPlayingTitle.setTextColor(colors.getTextColor());
    }

    @Override
    public MenuItemData getSelection() {
        MenuItemData menuItemData = new MenuItemData();
        menuItemData.setType(1);
        menuItemData.setLevel(1);
        // The adapter set in onCreateView must be a MenuManager.MenuAdapter for this cast to hold.
        menuItemData.setValue(((MenuManager.MenuAdapter) this.recyclerView.getAdapter()).getItem(this.selectedIndex).value);
        return menuItemData;
    }

    @Override
    public void scrollNext() {
        // At the last row the index is clamped and nothing else changes; with nine rows it stays
        // at 8.
        if (this.selectedIndex >= this.recyclerView.getAdapter().getItemCount() - 1) {
            this.selectedIndex = this.recyclerView.getAdapter().getItemCount() - 1;
            return;
        }
        this.selectedIndex++;
        this.recyclerView.requestFocus();
        // The check uses >=, so the list also scrolls when the new row is exactly the last fully
        // visible one.
        if (this.selectedIndex >= ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition()) {
            this.recyclerView.scrollToPosition(this.selectedIndex);
        }
        MenuManager.getInstance(null).selectItem(this.selectedIndex);
        // 最后一项显示正在播放，第二项在有专辑时显示专辑堆叠
        if (this.selectedIndex == this.recyclerView.getAdapter().getItemCount() - 1) {
            // Landing on the last row hands the right side to showNowPlaying.
            showNowPlaying();
        } else if (this.selectedIndex == 1 && this.albumStack.getAdapter().getCount() > 0) {
            this.albumStack.setVisibility(View.VISIBLE);
            this.menuImage.setVisibility(View.GONE);
        } else {
            // Every other row shows its icon; the old drawing cache is dropped before the new
            // bitmap is decoded.
            this.albumStack.setVisibility(View.GONE);
            this.menuImage.setVisibility(View.VISIBLE);
            this.menuImage.destroyDrawingCache();
            this.menuImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), menuIcons[this.selectedIndex]));
        }
    }

    @Override
    public void scrollPrevious() {
        if (this.selectedIndex >= 1) {
            // Leaving the last row brings back the normal right-panel content and hides
            // now-playing.
            if (this.selectedIndex == this.recyclerView.getAdapter().getItemCount() - 1) {
                this.rightPanelContent.setVisibility(View.VISIBLE);
                this.nowPlayingPanel.setVisibility(View.GONE);
            }
            this.selectedIndex--;
            // As in scrollNext, row 1 shows the stack when there is at least one album.
            if (this.selectedIndex == 1 && this.albumStack.getAdapter().getCount() > 0) {
                this.albumStack.setVisibility(View.VISIBLE);
                this.menuImage.setVisibility(View.GONE);
            } else {
                this.albumStack.setVisibility(View.GONE);
                this.menuImage.setVisibility(View.VISIBLE);
            }
            this.recyclerView.requestFocus();
            // Scrolls when the new row is at or above the first fully visible row.
            if (this.selectedIndex <= ((LinearLayoutManager) this.recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition()) {
                this.recyclerView.scrollToPosition(this.selectedIndex);
            }
            MenuManager.getInstance(null).selectItem(this.selectedIndex);
            this.menuImage.destroyDrawingCache();
            // The icon is refreshed on every step back, including row 1, where it stays hidden
            // behind the stack.
            this.menuImage.setImageBitmap(BitmapFactory.decodeResource(getResources(), menuIcons[this.selectedIndex]));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNowPlayingIfLast();
        // The player is fetched again on each resume; updateNowPlayingIfLast runs before this
        // assignment.
        this.player = PlayerProxy.getInstance((MainActivity) getActivity());
    }
}
