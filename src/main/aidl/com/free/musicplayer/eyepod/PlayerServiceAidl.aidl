package com.free.musicplayer.eyepod;

import com.free.musicplayer.eyepod.model.Track;

interface PlayerServiceAidl {
    void setCurrentIndex(int index);
    void setPlaybackOption(int option, boolean shuffleMode);
    void playTrack(in Track track);
    void insertTrack(in Track track, int index);
    void setPlaylist(in List songs);
    boolean isPlaying();
    List getPlaylist();
    void seekToPercent(int percent);
    long getPosition();
    long getDuration();
    Track getCurrentTrack();
    Track getNextTrack();
    Track getPreviousTrack();
    void playNext();
    void playPrevious();
    void togglePause();
}
