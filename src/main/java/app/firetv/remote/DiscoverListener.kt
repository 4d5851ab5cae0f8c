/*
 * Relays discovery controller events to a remote discovery callback. A failure becomes an error
 * message, and each discovered or lost player is reported by its name and unique identifier. An
 * event is dropped without any report when the callback or the player is null.
 */
package app.firetv.remote

import android.os.RemoteException
import com.amazon.whisperplay.fling.media.controller.DiscoveryController
import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer
import tv.zenriro.plugin.remoterenderer.api.IFireTvDiscoverCallbackInterface

class DiscoverListener internal constructor(val callback: IFireTvDiscoverCallbackInterface?) : DiscoveryController.IDiscoveryListener {
    /**
     * RemoteException is not caught here, so an error raised by the remote callback propagates to
     * whoever delivered the discovery event.
     */
    @Throws(RemoteException::class)
    override fun discoveryFailure() {
        if (callback != null) {
            callback.onError("discoveryFailure")
        }
    }

    @Throws(RemoteException::class)
    override fun playerDiscovered(mediaPlayer: RemoteMediaPlayer?) {
        if (mediaPlayer != null) {
            if (callback != null) {
                callback.deviceFound(mediaPlayer.getName(), mediaPlayer.getUniqueIdentifier())
            }
        }
    }

    @Throws(RemoteException::class)
    override fun playerLost(mediaPlayer: RemoteMediaPlayer?) {
        if (mediaPlayer != null) {
            if (callback != null) {
                callback.deviceLost(mediaPlayer.getName(), mediaPlayer.getUniqueIdentifier())
            }
        }
    }
}
