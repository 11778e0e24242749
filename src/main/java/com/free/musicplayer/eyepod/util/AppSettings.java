/*
 * Stores the player's repeat mode, shuffle flag, intro-shown flag and theme name in one private
 * SharedPreferences file, reached through a process-wide singleton. The constructor fills in
 * missing keys with defaults. Every setter writes with commit(), so each change is on disk before
 * the call returns.
 */
package com.free.musicplayer.eyepod.util;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {
    private static AppSettings instance;
    private SharedPreferences prefs;
    private String version;
    private String introKey = "kIntroShownFor:";
    private String themeKey = "kThemeName";
    
    private AppSettings(Context context) {
        prefs = context.getSharedPreferences("mpod_app_settings", Context.MODE_PRIVATE);
        version = "1.0";
        // The intro flag is keyed per version, giving "kIntroShownFor:1.0". A different version
        // string yields a new, absent key, so the intro counts as not shown again.
        introKey += version;
        
        // Repeat modes: 563 = all, 564 = one, 565 = none
        if (!prefs.contains("mpod_app_settings.key.repeat")) {
            // Each default is written only when its key is absent, so a saved choice is never
            // overwritten when the instance is created.
            saveRepeatMode(563);
        }
        
        if (!prefs.contains("mpod_app_settings.key.shuffle")) {
            saveShuffle(false);
        }
        
        if (!prefs.contains(introKey)) {
            prefs.edit().putBoolean(introKey, false).commit();
        }
    }
    
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, and any context passed
            // after the first call is ignored.
            instance = new AppSettings(context.getApplicationContext());
        }
        
        return instance;
    }
    
    private void saveRepeatMode(int repeatmode) {
        prefs.edit().putInt("mpod_app_settings.key.repeat", repeatmode).commit();
    }
    
    private void saveShuffle(boolean shuffle) {
        prefs.edit().putBoolean("mpod_app_settings.key.shuffle", shuffle).commit();
    }
    
    public SharedPreferences getPreferences() {
        return prefs;
    }
    
    public void setThemeName(String themeName) {
        prefs.edit().putString(themeKey, themeName).commit();
    }
    
    public int getRepeatMode() {
        return prefs.getInt("mpod_app_settings.key.repeat", 563);
    }
    
    public boolean isShuffle() {
        return prefs.getBoolean("mpod_app_settings.key.shuffle", false);
    }
    
    public void toggleShuffle() {
        saveShuffle(!isShuffle());
    }
    
    public void cycleRepeatMode() {
        int prevmode = getRepeatMode();
        
        // Cycles all (563) to one (564) to none (565) and back to 563. Any stored value other than
        // 565 is simply incremented.
        if (prevmode == 565) {
            saveRepeatMode(563);
        } else {
            saveRepeatMode(prevmode+1);
        }
    }
    
    public boolean shouldShowIntro() {
        // A missing key counts as not yet shown, so this returns true until markIntroShown() runs.
        return !prefs.getBoolean(introKey, false);
    }
    
    public void markIntroShown() {
        prefs.edit().putBoolean(introKey, true).commit();
    }
    
    public String getThemeName() {
        return prefs.getString(themeKey, "Default");
    }
}
