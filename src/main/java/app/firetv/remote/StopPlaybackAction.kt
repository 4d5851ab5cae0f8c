package app.firetv.remote

import app.lazy.internal.LambdaBase
import tv.zenriro.plugin.remoterenderer.firetv.FireTvControllerService

internal class StopPlaybackAction(val service: FireTvControllerService) : LambdaBase<Unit>(0), Function0<Unit> {

    override fun invoke(): Unit {
        // Any exception silently ends this block. Steps after the failing call are skipped.
        try {
            // The listener is removed first, so status changes caused by stop() no longer reach
            // it.
            service.getMediaPlayer()?.removeStatusListener(service.statusListener)
            service.getMediaPlayer()?.stop()
            service.getDiscoveryController()?.stop()
        } catch (e: Exception) {
        }

        return Unit
    }
}
