/*
 * Watches discovery events for the one player whose unique identifier matches the service's, and
 * binds or unbinds that player on the service. On a match it stores the player, attaches the
 * service's status listener, marks the service connected and asks the callback to refresh. Losing
 * that player clears it and marks the service disconnected. Each event is also reported as a text
 * message when a callback is set.
 */
package app.firetv.remote

import android.os.RemoteException
import com.amazon.whisperplay.fling.media.controller.DiscoveryController
import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer
import app.rpc.ThriftUtil
import tv.zenriro.plugin.remoterenderer.firetv.FireTvControllerService

class PlayerDiscoveryListener internal constructor(val service: FireTvControllerService) : DiscoveryController.IDiscoveryListener {
    override fun discoveryFailure() {
        service.getCallback()?.onMessage("Failure during FireTV discovery")
    }

    @Throws(RemoteException::class)
    override fun playerDiscovered(mediaPlayer: RemoteMediaPlayer?) {
        service.getCallback()?.onMessage(ThriftUtil.newBuilder("Player found: ").append(if (mediaPlayer != null) mediaPlayer.getUniqueIdentifier() else null).append(" / ").append(service.getUniqueId()).toString())

        if (mediaPlayer != null && mediaPlayer.getUniqueIdentifier() == service.getUniqueId()) {
            service.setMediaPlayer(mediaPlayer)
            // Removing the listener before adding it keeps a single registration of the shared
            // status listener if the same player is found again.
            service.getMediaPlayer()?.removeStatusListener(service.statusListener)
            service.getMediaPlayer()?.addStatusListener(service.statusListener)
            service.setConnected(true)
            service.getCallback()?.statusUpdated()
        }
    }

    @Throws(RemoteException::class)
    override fun playerLost(mediaPlayer: RemoteMediaPlayer?) {
        service.getCallback()?.onMessage("Player lost: " + mediaPlayer)

        if (mediaPlayer != null && mediaPlayer.getUniqueIdentifier() == service.getUniqueId()) {
            service.setMediaPlayer(null)
            service.setConnected(false)
            service.getCallback()?.statusUpdated()
        }
    }
}
