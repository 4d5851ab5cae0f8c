package app.firetv.remote

import lazy.NoResult
import lazy.runtime.functions.NullaryFunction
import app.lazy.internal.LambdaBase
import tv.zenriro.plugin.remoterenderer.firetv.FireTvControllerService

internal class StopPlaybackAction(val service: FireTvControllerService) : LambdaBase<NoResult>(0), NullaryFunction<NoResult> {

    override fun invoke(): NoResult {
        // Any exception silently ends this block. Steps after the failing call are skipped, and
        // NoResult is still returned.
        try {
            // The listener is removed first, so status changes caused by stop() no longer reach
            // it.
            service.getMediaPlayer()?.removeStatusListener(service.statusListener)
            service.getMediaPlayer()?.stop()
            service.getDiscoveryController()?.stop()
        } catch (e: Exception) {
        }

        return NoResult
    }
}
