/*
 * Defines the shared test library and checks the main menu's first screen.
 */
package com.free.musicplayer.eyepod;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * One song per line, tab-separated: title, artist, album, a fourth field, duration in ms, file
     * path, and an optional seventh field. Row order is the order the Songs list shows.
     */
    static final String LIBRARY = "Morning Light\tAna Ray\tSunrise\tPop\t201000\t/m/a.mp3\tFavourites\n"
            + "Open Road\tAna Ray\tSunrise\tPop\t187000\t/m/b.mp3\n"
            + "Night Drive\tAna Ray\tAfter Dark\tElectronic\t243000\t/m/c.mp3\tFavourites\n"
            + "Slow River\tBen Cole\tWaters\tPop\t264000\t/m/d.mp3\n";

    @Test
    public void startShowsTheMainMenuWithArtistsHighlighted() throws Exception {
        AppHost app = new AppHost(LIBRARY, false);
        RecyclerView menu = (RecyclerView) app.activity.findViewById(R.id.id_list_view_main_menu);
        // Nine items, of which only the first three are checked by text.
        assertEquals(9, menu.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Artists", "Albums", "Cover Flow"), app.screen().subList(0, 3));
        // The highlighted first row has a plain colour background in theme_highlight, while other
        // rows use theme_text for their text.
        assertEquals(app.activity.getResources().getColor(R.color.theme_highlight),
                ((ColorDrawable) menu.getChildAt(0).getBackground()).getColor());
        assertEquals(app.activity.getResources().getColor(R.color.theme_text), ((TextView) menu.getChildAt(1)
                .findViewById(R.id.id_itemlistview_textview)).getCurrentTextColor());
        ImageView icon = (ImageView) app.activity.findViewById(R.id.id_main_menu_image);
        // Robolectric remembers which resource a bitmap was decoded from, which identifies the
        // artist icon.
        assertEquals(R.drawable.artist, shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());
    }
}
