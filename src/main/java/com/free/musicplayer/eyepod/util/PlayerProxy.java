/*
 * Forwards playback commands and queries from MainActivity to the bound player service through its
 * AIDL interface, via one shared instance. A command method that finds no service records itself
 * as a DeferredCall, holding the method reflected from an anonymous class's enclosing method plus
 * its arguments. flushPending() later replays these calls in order by invoking the same public
 * methods again. Query methods and setQueue never defer: any exception, including one from a null
 * service, goes to ErrorReporter.logError and com.b.a.a_2.a, and a default value is returned.
 */
package com.free.musicplayer.eyepod.util;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.free.musicplayer.eyepod.MainActivity;
import com.free.musicplayer.eyepod.PlayerServiceAidl;
import com.free.musicplayer.eyepod.model.Track;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PlayerProxy {
    private PlayerServiceAidl player;
    private static PlayerProxy instance;
    private MainActivity activity;
    /**
     * Holds calls made while no service was available, in the order they were made.
     */
    private ArrayList<DeferredCall> pendingCalls;
    
    private PlayerProxy(MainActivity activity) {
        this.activity = activity;
        pendingCalls = new ArrayList<>();
    }
    
    /**
     * Only the first activity passed is kept, and later arguments are ignored.
     */
    public static PlayerProxy getInstance(MainActivity activity) {
        if (instance == null) {
            instance = new PlayerProxy(activity);
        }
        
        return instance;
    }
    
    private PlayerServiceAidl getPlayer() {
        if (player == null) {
            // The service is read from the activity only until it is non-null. After that the
            // cached reference is reused and never refreshed.
            player = activity.playerService;
        }
        
        return player;
    }
    
    // Flush pending calls
    public void flushPending() {
        // Each replay re-enters the original public method, which checks getPlayer() again before
        // calling the service. The list is cleared only after the whole loop has run.
        for (DeferredCall c: pendingCalls) c.run();
        pendingCalls.clear();
    }
    
    public void setCurrentIndex(int i) {
        final PlayerServiceAidl service = getPlayer();
        
        if (service == null) {
            // The anonymous class's enclosing method is this method, so the replay calls
            // setCurrentIndex(i) again with the same argument.
            pendingCalls.add(new DeferredCall(new Object(){}.getClass().getEnclosingMethod(), i));
        } else {
            try {
                service.setCurrentIndex(i);
            } catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        }
    }
    
    public void addTrack(Track track) {
        final PlayerServiceAidl service = getPlayer();
        
        if (service == null) {
            pendingCalls.add(new DeferredCall(new Object(){}.getClass().getEnclosingMethod(), track));
        } else {
            try {
                service.playTrack(track);
            } catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        }
    }
    
    public void insertTrack(final Track track, final int position) {
        final PlayerServiceAidl service = getPlayer();
        
        if (service == null) {
            pendingCalls.add(new DeferredCall(new Object(){}.getClass().getEnclosingMethod(), track, position));
        } else {
            // Run on UI thread
            Handler h = new Handler(Looper.getMainLooper());
            
            // Because the call is posted, it runs after this method returns and after work already
            // queued on the main thread. The track and position are final so the Runnable can
            // capture them.
            h.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        service.insertTrack(track, position);
                    } catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
                }
            });
        }
    }
    
    public void setQueue(ArrayList tracks) {
        PlayerServiceAidl service = getPlayer();
        try {
            // There is no null check here. With no service yet, the NullPointerException is caught
            // below, and the queue is neither set nor deferred.
            service.setPlaylist(tracks);
        } catch (RemoteException e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
    }
    
    public void seekToPercent(int percent) {
        final PlayerServiceAidl service = getPlayer();
        
        if (service == null) {
            pendingCalls.add(new DeferredCall(new Object(){}.getClass().getEnclosingMethod(), percent));
        } else {
            try {
                service.seekToPercent(percent);
            } catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        }
    }
    
    public boolean isPlaying() {
        PlayerServiceAidl service = getPlayer();
        boolean result = false;
        
        try {
            // False is returned if the service is missing or the remote call fails.
            result = service.isPlaying();
        } catch (RemoteException e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        
        return result;
    }
    
    public ArrayList<Track> getQueue() {
        PlayerServiceAidl service = getPlayer();
        ArrayList<Track> result = null;
        
        try {
            // Returns null when the service is missing or the call fails, so callers must handle
            // null.
            result = (ArrayList<Track>)service.getPlaylist();
        } catch (RemoteException e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        
        return result;
    }
    
    public Track getCurrentTrack() {
        PlayerServiceAidl service = getPlayer();
        Track result = null;
        
        try {
            result = service.getCurrentTrack();
        } catch (RemoteException e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        
        return result;
    }
    
    public int getPosition() {
        PlayerServiceAidl service = getPlayer();
        long result = 0;
        
        try {
            result = service.getPosition();
        } catch (RemoteException e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        
        // The long from the service is narrowed to int, so values above Integer.MAX_VALUE
        // (2,147,483,647) wrap around. A failure yields 0.
        return (int)result;
    }
    
    public int getDuration() {
        PlayerServiceAidl service = getPlayer();
        long result = 0;
        
        try {
            result = service.getDuration();
        } catch (RemoteException e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        
        // Narrowed to int the same way as in getPosition(), and 0 on failure.
        return  (int)result;
    }
    
    /**
     * Passing a null Context works only if AppSettings was already created. Otherwise getInstance
     * dereferences null. When deferred, the prefs values are read again at replay time.
     */
    public void pushModes() {
        final PlayerServiceAidl service = getPlayer();
        AppSettings prefs = AppSettings.getInstance(null);
        
        if (service == null) {
            pendingCalls.add(new DeferredCall(new Object(){}.getClass().getEnclosingMethod()));
        } else {
            try {
                service.setPlaybackOption(prefs.getRepeatMode(), prefs.isShuffle());
            } catch (RemoteException e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
            catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        }
    }
    
    public void skipToNext() {
        final PlayerServiceAidl service = getPlayer();
        
        if (service == null) {
            pendingCalls.add(new DeferredCall(new Object(){}.getClass().getEnclosingMethod()));
        } else {
            try {
                service.playNext();
            } catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        }
    }
    
    public void skipToPrevious() {
        final PlayerServiceAidl service = getPlayer();
        
        if (service == null) {
            pendingCalls.add(new DeferredCall(new Object(){}.getClass().getEnclosingMethod()));
        } else {
            try {
                service.playPrevious();
            } catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        }
    }
    
    public void togglePlayPause() {
        final PlayerServiceAidl service = getPlayer();
        
        if (service == null) {
            pendingCalls.add(new DeferredCall(new Object(){}.getClass().getEnclosingMethod()));
        } else {
            try {
                service.togglePause();
            } catch (Exception e) { ErrorReporter.logError(e); com.b.a.a_2.a(e); }
        }
    }
    
    /**
     * Pairs a reflected method with its arguments. run() invokes it on the enclosing PlayerProxy,
     * so the method must belong to this class and accept exactly these arguments.
     */
    class DeferredCall implements Runnable {
        private Method method;
        private Object[] args;
        
        public DeferredCall(Method method, Object... args) {
            this.method = method;
            this.args = args;
        }

        @Override
        public void run() {
            try {
                // Primitive arguments were boxed when stored and are unboxed by invoke. Exceptions
                // thrown by the method arrive wrapped in InvocationTargetException. Only these two
                // checked exceptions are caught, so an IllegalArgumentException from a mismatched
                // argument list propagates out of run().
                method.invoke(PlayerProxy.this, args);
            } catch (IllegalAccessException e) {
                ErrorReporter.logError(e); com.b.a.a_2.a(e);
            } catch (InvocationTargetException e) {
                ErrorReporter.logError(e); com.b.a.a_2.a(e);
            }
        }
    }
}
