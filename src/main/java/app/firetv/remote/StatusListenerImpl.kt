/*
 * Turns player status notifications into the controller service's cached state. Each notification
 * starts a new thread that reports the raw status and resets the error count. It then updates the
 * playing, seeking and loaded flags according to the media state, and finally stores position,
 * mute and volume. On ReadyToPlay it seeks to any stored resume point before starting playback,
 * and most states also ask the callback to refresh.
 */
package app.firetv.remote

import com.amazon.whisperplay.fling.media.service.CustomMediaPlayer
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import app.lazy.internal.LambdaBase
import app.rpc.ThriftUtil

class StatusListenerImpl(val factory: StatusListenerFactory) : CustomMediaPlayer.StatusListener {

    override fun onStatusChange(status: MediaPlayerStatus, position: Long) {
        // All status handling runs inside the block passed to thread, on a thread of its own.
        thread(block = object : LambdaBase<Unit>(0), Function0<Unit> {
            override fun invoke(): Unit {
                factory.service.getCallback()?.onMessage(ThriftUtil.newBuilder("Status: ").append(status.getState()).append(" - ").append(status.getCondition()).append(" - ").append(position).toString())

                // Any notification resets the error count to zero, whatever its state.
                factory.service.setErrorCount(0)

                when (status.getState()) {
                    MediaPlayerStatus.MediaState.ReadyToPlay -> {
                        // A resume point of zero or less skips the seek. A positive one is sought
                        // as an absolute position before play is called.
                        if (factory.service.getResumePoint() > 0) {
                            factory.service.getCallback()?.onMessage(ThriftUtil.newBuilder("Resuming to ").append(factory.service.getResumePoint()).toString())
                            // get blocks this thread for up to one second. A timeout or failure
                            // throws out of the block, which skips play and the remaining updates.
                            factory.service.getMediaPlayer()?.seek(CustomMediaPlayer.PlayerSeekMode.Absolute, factory.service.getResumePoint())?.get(1, TimeUnit.SECONDS)
                        }
                        factory.service.getMediaPlayer()?.play()
                        factory.service.setLoaded(true)
                    }

                    MediaPlayerStatus.MediaState.Playing -> {
                        factory.service.setPlaying(true)
                        factory.service.setSeeking(false)
                        factory.service.setLoaded(true)
                        factory.service.getCallback()?.statusUpdated()
                    }

                    MediaPlayerStatus.MediaState.Paused -> {
                        factory.service.setPlaying(false)
                        factory.service.setSeeking(false)
                        factory.service.setLoaded(true)
                        factory.service.getCallback()?.statusUpdated()
                    }

                    MediaPlayerStatus.MediaState.PreparingMedia -> factory.service.setLoaded(true)

                    MediaPlayerStatus.MediaState.Seeking -> {
                        factory.service.setPlaying(false)
                        factory.service.setSeeking(true)
                        factory.service.setLoaded(true)
                        factory.service.getCallback()?.statusUpdated()
                    }

                    // Only ErrorContent stops the player. Other error conditions leave the flags
                    // unchanged and send no statusUpdated.
                    MediaPlayerStatus.MediaState.Error -> if (status.getCondition() === MediaPlayerStatus.MediaCondition.ErrorContent) {
                        factory.service.getMediaPlayer()?.stop()
                    }

                    else -> {
                        // Any other state counts as nothing loaded and not playing. The seeking
                        // flag is left as it was.
                        factory.service.setLoaded(false)
                        factory.service.setPlaying(false)
                        factory.service.getCallback()?.statusUpdated()
                    }
                }

                // Position arrives in milliseconds and is stored as whole seconds, so 125999
                // becomes 125. Zero or a negative value keeps the previous position.
                if (position > 0) {
                    factory.service.setPositionSeconds((position / 1000).toInt())
                }

                factory.service.setMuted(status.isMute())
                // Volume is scaled by 100 and truncated, so 0.457 gives 45.
                factory.service.setVolumeLevel((status.getVolume() * 100.0).toInt())
                return Unit
            }
        })
    }
}
