// Stand-in for a Fire TV: an in-memory player that keeps its source, metadata, state, position,
// volume and mute, and tells its status listeners of each change as a device would.
package firetv;

import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer;
import com.amazon.whisperplay.fling.media.service.CustomMediaPlayer;
import com.amazon.whisperplay.fling.media.service.MediaPlayerInfo;
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus;
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus.MediaCondition;
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus.MediaState;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Future;

public class FireTvPlayer implements RemoteMediaPlayer {
    private final String name;
    private final String uniqueIdentifier;
    private final long durationMs;
    private final List<CustomMediaPlayer.StatusListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean online;
    private MediaState state = MediaState.NoSource;
    private String source;
    private String metadata;
    private long positionMs;
    private double volume = 0.5;
    private boolean mute;

    /** durationMs is the duration of the media it plays. */
    public FireTvPlayer(String name, String uniqueIdentifier, long durationMs) {
        this.name = name;
        this.uniqueIdentifier = uniqueIdentifier;
        this.durationMs = durationMs;
    }

    void setOnline(boolean isOnline) {
        online = isOnline;
    }

    public synchronized MediaState getState() {
        return state;
    }

    public synchronized long getPositionMs() {
        return positionMs;
    }

    public int getStatusListenerCount() {
        return listeners.size();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    @Override
    public synchronized Future<Void> play() {
        return report(MediaState.Playing, MediaCondition.Good);
    }

    @Override
    public synchronized Future<Void> pause() {
        return report(MediaState.Paused, MediaCondition.Good);
    }

    @Override
    public synchronized Future<Void> stop() {
        source = null;
        metadata = null;
        positionMs = 0;
        return report(MediaState.NoSource, MediaCondition.Good);
    }

    /** Reports Seeking, then Playing at the new position if it was playing, else Paused. */
    @Override
    public synchronized Future<Void> seek(CustomMediaPlayer.PlayerSeekMode mode, long positionMs) {
        MediaState after = state == MediaState.Playing ? MediaState.Playing : MediaState.Paused;
        report(MediaState.Seeking, MediaCondition.Good);
        this.positionMs = positionMs;
        return report(after, MediaCondition.Good);
    }

    @Override
    public synchronized Future<Double> getVolume() {
        return result(volume);
    }

    @Override
    public synchronized Future<Void> setVolume(double volume) {
        this.volume = volume;
        return report(state, MediaCondition.Good);
    }

    @Override
    public synchronized Future<Void> setMute(boolean mute) {
        this.mute = mute;
        return report(state, MediaCondition.Good);
    }

    @Override
    public Future<Long> getDuration() {
        return result(durationMs);
    }

    @Override
    public synchronized Future<MediaPlayerInfo> getMediaInfo() {
        return result(source != null ? new MediaPlayerInfo(source, metadata) : null);
    }

    /** A missing or empty URL can't be played: it reports Error with ErrorContent. */
    @Override
    public synchronized Future<Void> setMediaSource(String url, String metadataJson, boolean autoPlay, boolean playInBackground) {
        if (url == null || url.isEmpty()) {
            return report(MediaState.Error, MediaCondition.ErrorContent);
        }
        source = url;
        metadata = metadataJson;
        positionMs = 0;
        report(MediaState.PreparingMedia, MediaCondition.Good);
        return report(MediaState.ReadyToPlay, MediaCondition.Good);
    }

    @Override
    public Future<Void> addStatusListener(CustomMediaPlayer.StatusListener listener) {
        listeners.add(listener);
        return result(null);
    }

    @Override
    public Future<Void> removeStatusListener(CustomMediaPlayer.StatusListener listener) {
        listeners.remove(listener);
        return result(null);
    }

    @Override
    public String toString() {
        return name + " (" + uniqueIdentifier + ")";
    }

    /**
     * positionMs changes only through seek() and stop() and never advances while Playing, unlike a
     * real player.
     */
    private Future<Void> report(MediaState newState, MediaCondition condition) {
        if (!online) {
            return result(null);
        }
        state = newState;
        MediaPlayerStatus status = new MediaPlayerStatus(newState, condition, mute, volume);
        for (CustomMediaPlayer.StatusListener listener : listeners) {
            listener.onStatusChange(status, positionMs);
        }
        return result(null);
    }

    private <T> Future<T> result(T value) {
        return online ? CompletableFuture.completedFuture(value)
                : CompletableFuture.failedFuture(new IOException(this + " is off the network"));
    }
}
