/*
 * Drives the app through AppHost on small tab-separated library texts, one song per line: title,
 * artist, album, genre, duration and path. The tests check wheel browsing: the main menu highlight
 * and its right panel, each library list and a group's songs, empty lists, touch scrolling, cover
 * loading in rows, cover flow and About. Each press idles and draws, so assertions read the screen
 * after animations. The helpers look inside the top screen: its selection's value, its list and a
 * child's visibility.
 */
package com.free.musicplayer.eyepod;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.free.musicplayer.eyepod.adapter.ImageItemHolder;
import com.free.musicplayer.eyepod.callback.PageNavigator;
import com.free.musicplayer.eyepod.menu.EmptyAwareListFragment;
import com.free.musicplayer.eyepod.model.MenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics gives real bitmaps, which the cover checks read pixels from.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class BrowseTest {
    private static Object selected(AppHost app) {
        return ((PageNavigator) app.activity.getSupportFragmentManager().findFragmentById(R.id.screen))
                .getSelection().getValue();
    }

    private static RecyclerView list(AppHost app) {
        return (RecyclerView) app.activity.getSupportFragmentManager()
                .findFragmentById(R.id.screen).getView().findViewById(R.id.id_list_view_main_menu);
    }

    private static int visibility(AppHost app, int id) {
        return app.activity.getSupportFragmentManager().findFragmentById(R.id.screen).getView().findViewById(id).getVisibility();
    }

    /**
     * Up at the top keeps Artists; the row after Albums hides the album stack and shows the
     * cover_flow icon; eight more downs from Albums reach the now-playing row.
     */
    @Test
    public void theWheelMovesTheMainMenuHighlightWithinItsEndsAndTheRightPanelFollows() throws Exception {
        AppHost app = new AppHost("Morning Light\tAna Ray\tSunrise\tPop\t201000\t/m/a.mp3\n", false);
        app.press("up");
        assertEquals(MenuItem.MenuType.Artists, selected(app));
        app.press("down");
        assertEquals(MenuItem.MenuType.Albums, selected(app));
        assertEquals(View.VISIBLE, visibility(app, R.id.id_album_stack));
        assertEquals(View.GONE, visibility(app, R.id.id_main_menu_image));
        app.press("down");
        assertEquals(View.GONE, visibility(app, R.id.id_album_stack));
        ImageView icon = (ImageView) app.activity.findViewById(R.id.id_main_menu_image);
        assertEquals(R.drawable.cover_flow, org.robolectric.Shadows.shadowOf(((android.graphics.drawable.BitmapDrawable)
                icon.getDrawable()).getBitmap()).getCreatedFromResId());
        app.press("up");
        assertEquals(View.VISIBLE, visibility(app, R.id.id_album_stack));
        app.press("down", "down", "down", "down", "down", "down", "down", "down");
        assertEquals(MenuItem.MenuType.NowPlaying, selected(app));
        assertEquals(View.VISIBLE, visibility(app, R.id.id_mainmenu_nowplaying));
        // With nothing played yet, the panel's last two texts are the placeholder artist and
        // status.
        assertEquals(Arrays.asList("Nobody", "Nothing playing"), app.screen().subList(app.screen().size() - 2, app.screen().size()));
        app.press("up");
        assertEquals(View.GONE, visibility(app, R.id.id_mainmenu_nowplaying));
    }

    @Test
    public void eachLibraryRowOpensItsListAndAGroupOpensItsSongs() throws Exception {
        // Hidden screens keep their highlight, so menu, menu returns to the main-menu row that was
        // left, and each further down moves on from there.
        AppHost app = new AppHost(StartTest.LIBRARY, false);
        app.press("select");
        assertEquals(Arrays.asList("Ana Ray", "Ben Cole"), app.screen());
        app.press("down", "select");
        assertEquals(Arrays.asList("Slow River"), app.screen());
        app.press("menu", "menu", "down", "select");
        assertEquals(Arrays.asList("After Dark", "Sunrise", "Waters"), app.screen());
        assertEquals(View.VISIBLE, visibility(app, R.id.id_itemlistview_imageview));
        app.press("select");
        assertEquals(Arrays.asList("Night Drive"), app.screen());
        app.press("menu", "menu", "down", "down", "select");
        // Songs stay in library order, while the artist, album and genre lists are sorted.
        assertEquals(Arrays.asList("Morning Light", "Open Road", "Night Drive", "Slow River"), app.screen());
        app.press("menu", "down", "select");
        assertEquals(Arrays.asList("Favourites"), app.screen());
        app.press("select");
        assertEquals(Arrays.asList("Morning Light", "Night Drive"), app.screen());
        app.press("menu", "menu", "down", "select");
        assertEquals(Arrays.asList("Electronic", "Pop"), app.screen());
        // Two downs in a two-row list stop at Pop, so up lands on Electronic, whose only song is
        // Night Drive.
        app.press("down", "down", "up", "select");
        assertEquals(Arrays.asList("Night Drive"), app.screen());
        app.press("menu", "menu");
        // Back on the main menu, the Genres row is still highlighted.
        assertEquals(MenuItem.MenuType.Genres, selected(app));
    }

    @Test
    public void anEmptyLibraryShowsTheEmptyViewInListsAndCoverFlow() throws Exception {
        AppHost app = new AppHost("", false);
        app.press("select");
        assertEquals(Arrays.asList("No items"), app.screen());
        // Two downs from Artists reach cover flow, which also shows the empty view.
        app.press("menu", "down", "down", "select");
        assertEquals(Arrays.asList("No items"), app.screen());
        app.press("menu");
        // A list fragment with no adapter is added over the main menu, outside the back stack, to
        // check that the wheel copes with it.
        app.activity.getSupportFragmentManager().beginTransaction()
                .add(R.id.screen, new EmptyAwareListFragment()).commitNow();
        app.press("down", "up", "select");
        // That fragment's selection carries a null value.
        assertNull(selected(app));
    }

    @Test
    public void theWheelKeepsToTheEndsOfAListScrolledByTouch() throws Exception {
        // Forty songs, enough to make the list scroll.
        StringBuilder library = new StringBuilder();
        for (int i = 0; i < 40; i++) {
            library.append("Song " + i + "\tAna Ray\tSunrise\tPop\t200000\t/m/" + i + ".mp3\n");
        }
        AppHost app = new AppHost(library.toString(), false);
        app.press("down", "down", "down", "select");
        // Touch scrolling does not move the highlight: up at row 0 stays there, 39 downs reach the
        // last row, and the down after scrolling back to the top stays on it, so select plays Song
        // 39.
        list(app).scrollBy(0, 10000);
        app.press("up");
        for (int i = 0; i < 39; i++) {
            app.press("down");
        }
        list(app).scrollBy(0, -10000);
        app.press("down", "select");
        assertEquals("Song 39", app.activity.playerService.getCurrentTrack().getTitle());
    }

    @Test
    public void aRowBoundWithoutACoverLoadsTheSameCoverAgain() throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, false);
        app.press("down", "select");
        File file = File.createTempFile("cover", ".png");
        Bitmap red = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(file));
        String cover = Uri.fromFile(file).toString();
        // Row 0 of the albums list is After Dark.
        ImageItemHolder row = (ImageItemHolder) list(app).findViewHolderForAdapterPosition(0);
        final ImageView image = (ImageView) row.itemView.findViewById(R.id.id_itemlistview_imageview);
        // Polls for the red pixel, since the image loader decodes on its own threads.
        Callable<Boolean> showsCover = () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0) == Color.RED;
        row.bind("After Dark", cover, ImageItemHolder.HighlightState.ListItemNormal);
        AppHost.idleUntil(showsCover);
        assertTrue(showsCover.call());
        // A bind with no cover between two binds of the same URI must not stop the second bind
        // from loading it again.
        row.bind("After Dark", null, ImageItemHolder.HighlightState.ListItemNormal);
        row.bind("After Dark", cover, ImageItemHolder.HighlightState.ListItemNormal);
        AppHost.idleUntil(showsCover);
        assertTrue(showsCover.call());
    }

    @Test
    public void coverFlowStepsThroughTheCoversWithinItsEndsAndOpensAnAlbum() throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, false);
        app.press("down", "down", "select");
        ViewPager pager = (ViewPager) app.activity.findViewById(R.id.view_pager);
        // Three albums give three pages, all laid out, and the first page is raised with elevation
        // 8.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, pager.getChildCount());
        assertEquals(8f, pager.getChildAt(0).getElevation(), 0.01f);
        // The flow starts on Sunrise, the second of the three sorted albums.
        assertEquals("Sunrise", selected(app));
        app.press("down");
        assertEquals("Waters", selected(app));
        app.press("down");
        // Down at Waters, the last cover, stays there.
        assertEquals("Waters", selected(app));
        View side = pager.getChildAt(0);
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (((TextView) pager.getChildAt(i).findViewById(R.id.cover_text)).getText().equals("Sunrise")) {
                side = pager.getChildAt(i);
            }
        }
        // The page beside the current one is shrunk and turned.
        assertTrue(side.getScaleX() < 1f);
        assertNotEquals(0f, side.getRotationY(), 0.01f);
        // Three ups from Waters stop at After Dark, the first cover, and select opens its songs.
        app.press("up", "up", "up");
        assertEquals("After Dark", selected(app));
        app.press("select");
        assertEquals(Arrays.asList("Night Drive"), app.screen());
    }

    @Test
    public void aboutScrollsWithTheWheel() throws Exception {
        AppHost app = new AppHost(StartTest.LIBRARY, false);
        // Seven downs reach Settings; in the settings list two downs reach About, the third row.
        app.press("down", "down", "down", "down", "down", "down", "down", "select", "down", "down", "select");
        ScrollView about = (ScrollView) app.activity.findViewById(R.id.id_scroll_view_about);
        app.press("down");
        // Each press draws the window, which runs the scroll animation, so the offset has changed
        // by the time it is read.
        assertTrue(about.getScrollY() > 0);
        app.press("up");
        assertEquals(0, about.getScrollY());
    }
}
