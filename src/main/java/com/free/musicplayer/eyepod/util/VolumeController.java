/*
 * Raises, lowers and reads the music stream volume through the system AudioManager, which a shared
 * instance obtains once from the first context passed in.
 */
package com.free.musicplayer.eyepod.util;

import android.content.Context;
import android.media.AudioManager;

public class VolumeController {
    private static VolumeController instance;
    private AudioManager audioManager;
    
    private VolumeController(Context ctx) {
        audioManager = (AudioManager)ctx.getSystemService(Context.AUDIO_SERVICE);
    }
    
    public static VolumeController getInstance(Context ctx) {
        if (instance == null) {
            instance = new VolumeController(ctx);
        }
        
        return instance;
    }
    
    public void volumeUp() {
        // Flags of 0 change the volume by one step without showing the system volume panel or
        // playing a sound.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, 0);
    }
    
    public void volumeDown() {
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, 0);
    }
    
    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    
    public int getVolume() {
        // Returns the current step on the same scale as getMaxVolume().
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }
}
