// Stand-in for the Fling SDK's MediaPlayerStatus: what a player reports with each change.
package com.amazon.whisperplay.fling.media.service;

public class MediaPlayerStatus {
    public enum MediaState {
        NoSource, PreparingMedia, ReadyToPlay, Playing, Paused, Seeking, Finished, Error
    }

    public enum MediaCondition {
        Good, ErrorContent
    }

    private final MediaState state;
    private final MediaCondition condition;
    private final boolean mute;
    private final double volume;

    public MediaPlayerStatus(MediaState state, MediaCondition condition, boolean mute, double volume) {
        this.state = state;
        this.condition = condition;
        this.mute = mute;
        this.volume = volume;
    }

    public MediaState getState() {
        return state;
    }

    public MediaCondition getCondition() {
        return condition;
    }

    public boolean isMute() {
        return mute;
    }

    /** The volume from 0 to 1. */
    public double getVolume() {
        return volume;
    }
}
