// Stand-in for the Fling SDK's RemoteMediaPlayer: a player on the network, here a firetv.FireTvPlayer.
// Each call answers with a Future, which throws once the player is off the network.
package com.amazon.whisperplay.fling.media.controller;

import com.amazon.whisperplay.fling.media.service.CustomMediaPlayer;
import com.amazon.whisperplay.fling.media.service.MediaPlayerInfo;
import java.util.concurrent.Future;

public interface RemoteMediaPlayer {
    String getName();

    String getUniqueIdentifier();

    Future<Void> play();

    Future<Void> pause();

    Future<Void> stop();

    Future<Void> seek(CustomMediaPlayer.PlayerSeekMode mode, long positionMs);

    /** The volume from 0 to 1. */
    Future<Double> getVolume();

    Future<Void> setVolume(double volume);

    Future<Void> setMute(boolean mute);

    /** The duration of the media in milliseconds. */
    Future<Long> getDuration();

    /** The source and metadata of the media; null while none is loaded. */
    Future<MediaPlayerInfo> getMediaInfo();

    Future<Void> setMediaSource(String url, String metadataJson, boolean autoPlay, boolean playInBackground);

    Future<Void> addStatusListener(CustomMediaPlayer.StatusListener listener);

    Future<Void> removeStatusListener(CustomMediaPlayer.StatusListener listener);
}
