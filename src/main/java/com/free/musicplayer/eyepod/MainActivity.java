/*
 * Hosts the player screen and its seven wheel buttons, and binds the player service. Each press
 * goes to onClick: menu pops the fragment back stack; previous, play and next go to the
 * PlayerProxy; up and down scroll whatever fragment screen() returns; select reads that fragment's
 * MenuItemData and branches on its type. A selection can open a library list, cover flow, the
 * settings list or About as a new screen over the old one, start a queue, or change a setting. The
 * singletons used here are created in onCreate first, and the service binding and song-changed
 * receiver last from onCreate to onDestroy.
 */
package com.free.musicplayer.eyepod;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.free.musicplayer.eyepod.adapter.ItemListAdapter;
import com.free.musicplayer.eyepod.callback.PageNavigator;
import com.free.musicplayer.eyepod.intro.BDIntroActivity;
import com.free.musicplayer.eyepod.menu.AboutFragment;
import com.free.musicplayer.eyepod.menu.CoverFlowFragment;
import com.free.musicplayer.eyepod.menu.EmptyAwareListFragment;
import com.free.musicplayer.eyepod.menu.MainMenuFragment;
import com.free.musicplayer.eyepod.menu.SimpleListFragment;
import com.free.musicplayer.eyepod.model.AlbumArtResolver;
import com.free.musicplayer.eyepod.model.MenuDataSource;
import com.free.musicplayer.eyepod.model.MenuItem;
import com.free.musicplayer.eyepod.model.MenuItemData;
import com.free.musicplayer.eyepod.model.Track;
import com.free.musicplayer.eyepod.service.PlayerService;
import com.free.musicplayer.eyepod.theme.ThemeManager;
import com.free.musicplayer.eyepod.util.AppSettings;
import com.free.musicplayer.eyepod.util.PlayerProxy;
import com.free.musicplayer.eyepod.util.ResourceStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The player's screen and its wheel: menu goes back, up and down move through the shown screen,
 * select acts on its selection, and previous, play and next drive the bound player service.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {
    /** Main menu rows that open a library list, at the index of their ItemListAdapter mode. */
    private static final List<MenuItem.MenuType> LIST_MODES = Arrays.asList(MenuItem.MenuType.Artists,
            MenuItem.MenuType.Songs, MenuItem.MenuType.Albums, MenuItem.MenuType.Genres, MenuItem.MenuType.Playlist);
    /** Selection types of an artist, album, genre and playlist, at the index of the list's mode. */
    private static final List<Integer> GROUP_TYPES = Arrays.asList(2, -1, 3, 5, 7);

    /**
     * Null until the service connects and again after it disconnects; the tests read the current
     * track through it.
     */
    public PlayerServiceAidl playerService;
    private PlayerProxy player;
    /**
     * The bottom screen, kept so a song-changed broadcast can reach it even while another screen
     * covers it.
     */
    private MainMenuFragment mainMenu;

    /**
     * Binding is requested at the end of onCreate, so these callbacks come after player and
     * mainMenu are set.
     */
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is wrapped as the AIDL interface and stored before the proxy is asked to
            // flush and push the play modes.
            playerService = PlayerServiceAidl.Stub.asInterface(service);
            player.flushPending();
            player.pushModes();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            playerService = null;
        }
    };

    /**
     * Registered in onCreate for the song-changed action; each broadcast is handed to the main
     * menu fragment, whichever screen is on top.
     */
    private final BroadcastReceiver songChanged = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mainMenu.updateNowPlayingIfLast();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The singletons that later calls reach with a null context are made here first.
        AppSettings settings = AppSettings.getInstance(this);
        ResourceStrings.getInstance(getApplicationContext());
        ThemeManager.getInstance(getApplicationContext());
        AlbumArtResolver.getInstance(this);
        player = PlayerProxy.getInstance(this);
        setContentView(R.layout.activity_main);
        for (int id : new int[]{R.id.button_menu, R.id.button_previous, R.id.button_play, R.id.button_next,
                R.id.button_up, R.id.button_down, R.id.button_select}) {
            findViewById(id).setOnClickListener(this);
        }
        mainMenu = new MainMenuFragment();
        // The main menu is added without a back stack entry, so menu pressed on it pops nothing
        // and it stays as the bottom screen.
        getSupportFragmentManager().beginTransaction().add(R.id.screen, mainMenu).commit();
        // The intro runs as a separate activity over this one; the receiver and service are set up
        // either way.
        if (settings.shouldShowIntro()) {
            startActivity(new Intent(this, BDIntroActivity.class));
        }
        registerReceiver(songChanged, new IntentFilter("sun.com.musicplayer.songchanged"));
        // BIND_AUTO_CREATE starts the service for this binding if it is not running;
        // onServiceConnected arrives later.
        bindService(new Intent(this, PlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration and the binding made in onCreate.
        unregisterReceiver(songChanged);
        unbindService(connection);
        super.onDestroy();
    }

    /**
     * With several fragments added to the screen container, findFragmentById returns the one added
     * last, which is the shown one because show hides the others.
     */
    private PageNavigator screen() {
        return (PageNavigator) getSupportFragmentManager().findFragmentById(R.id.screen);
    }

    /** Shows a screen over the current one, which keeps its state until menu comes back to it. */
    private void show(Fragment fragment) {
        // The hidden fragment stays added, and the back stack entry lets popBackStack remove the
        // new fragment and show the old one again.
        getSupportFragmentManager().beginTransaction().hide((Fragment) screen())
                .add(R.id.screen, fragment).addToBackStack(null).commit();
    }

    private void showList(ArrayList items, int mode) {
        // The mode uses the same numbers as AlbumArtResolver.getList and decides how the adapter
        // presents the rows.
        ItemListAdapter adapter = new ItemListAdapter(this, R.layout.item_simple_list_view, items);
        adapter.setMode(mode);
        EmptyAwareListFragment fragment = new EmptyAwareListFragment();
        fragment.setAdapter(adapter);
        show(fragment);
    }

    private void play(ArrayList tracks, int position) {
        // The whole list becomes the queue, and the chosen track is passed with its own index; a
        // shuffle passes position 0, so the first shuffled track is the one given.
        player.setQueue(tracks);
        player.insertTrack((Track) tracks.get(position), position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_menu:
                // Popping an empty back stack does nothing, so menu on the main menu has no
                // effect.
                getSupportFragmentManager().popBackStack();
                break;
            case R.id.button_previous:
                player.skipToPrevious();
                break;
            case R.id.button_play:
                player.togglePlayPause();
                break;
            case R.id.button_next:
                player.skipToNext();
                break;
            case R.id.button_up:
                screen().scrollPrevious();
                break;
            case R.id.button_down:
                screen().scrollNext();
                break;
            case R.id.button_select:
                // The selection comes from whichever screen is on top.
                select(screen().getSelection());
                break;
        }
    }

    private void select(MenuItemData selection) {
        // An empty list can report no selection, and then select does nothing.
        if (selection == null) {
            return;
        }
        AlbumArtResolver library = AlbumArtResolver.getInstance(this);
        Object value = selection.getValue();
        // Type 1 carries a main-menu MenuType, 2, 3, 5 and 7 a group name, 4 a track list with the
        // chosen position, and 6 a settings MenuType; other types are ignored.
        switch (selection.getType()) {
            case 1:
                open((MenuItem.MenuType) value, library);
                break;
            case 2:
            case 3:
            case 5:
            case 7:
                // GROUP_TYPES turns the type into a getSongs mode: a genre (type 5) is at index 3,
                // an album (3) at 2, and the group's songs then open in songs mode 1.
                showList(library.getSongs(GROUP_TYPES.indexOf(selection.getType()), (String) value), 1);
                break;
            case 4:
                play((ArrayList) value, selection.getPosition());
                break;
            case 6:
                change((MenuItem.MenuType) value);
                break;
        }
    }

    private void open(MenuItem.MenuType type, AlbumArtResolver library) {
        // A library row's index in LIST_MODES is both its getList mode and its adapter mode;
        // Genres, for example, is at 3 and lists the sorted genre names.
        if (LIST_MODES.contains(type)) {
            showList(library.getList(LIST_MODES.indexOf(type)), LIST_MODES.indexOf(type));
        } else if (type == MenuItem.MenuType.Coverflow) {
            show(new CoverFlowFragment());
        } else if (type == MenuItem.MenuType.Settings) {
            SimpleListFragment settings = new SimpleListFragment();
            settings.setDataSource(new MenuDataSource());
            show(settings);
        } else if (type == MenuItem.MenuType.ShuffleSongs && !library.getList(1).isEmpty()) {
            play(library.shuffleList(library.getList(1)), 0);
        }
    }

    private void change(MenuItem.MenuType setting) {
        if (setting == MenuItem.MenuType.About) {
            show(new AboutFragment());
            return;
        }
        AppSettings settings = AppSettings.getInstance(this);
        // Repeat cycles the repeat mode, and any other setting that reaches here toggles shuffle.
        if (setting == MenuItem.MenuType.Repeat) {
            settings.cycleRepeatMode();
        } else {
            settings.toggleShuffle();
        }
        // The new modes go to the player; then the settings list, which is the shown screen, is
        // rebound so its subtitles read the stored values again.
        player.pushModes();
        ((SimpleListFragment) screen()).notifyDataChanged();
    }
}
