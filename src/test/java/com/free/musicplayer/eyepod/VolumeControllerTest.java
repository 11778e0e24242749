/*
 * Checks that VolumeController steps the music stream's volume by one per call.
 */
package com.free.musicplayer.eyepod;

import android.media.AudioManager;

import com.free.musicplayer.eyepod.util.VolumeController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class VolumeControllerTest {
    @Test
    public void volumeStepsTheMusicStream() {
        VolumeController volume = VolumeController.getInstance(RuntimeEnvironment.getApplication());
        AudioManager audio = RuntimeEnvironment.getApplication().getSystemService(AudioManager.class);
        // Starting from 5: one volumeUp gives 6, then two volumeDowns give 4. The maximum is taken
        // from the stream.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        volume.volumeUp();
        assertEquals(6, volume.getVolume());
        volume.volumeDown();
        volume.volumeDown();
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMaxVolume());
    }
}
