// Stand-in for the Fling SDK's CustomMediaPlayer: the status listener and seek mode of a player.
package com.amazon.whisperplay.fling.media.service;

public interface CustomMediaPlayer {
    interface StatusListener {
        void onStatusChange(MediaPlayerStatus status, long positionMs);
    }

    enum PlayerSeekMode {
        Absolute
    }
}
