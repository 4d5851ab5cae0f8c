/*
 * Detaches the status listener, stops the player and the discovery controller, then restarts
 * discovery on the service. A failure in the first three steps is swallowed, and discovery still
 * restarts.
 */
package app.firetv.remote

import app.lazy.internal.LambdaBase
import tv.zenriro.plugin.remoterenderer.firetv.FireTvControllerService

internal class StopAndReleaseAction(val service: FireTvControllerService) : LambdaBase<Unit>(0), Function0<Unit> {

    override fun invoke(): Unit {
        try {
            service.getMediaPlayer()?.removeStatusListener(service.statusListener)
            service.getMediaPlayer()?.stop()
            service.getDiscoveryController()?.stop()
        } catch (e: Exception) {
        }

        service.startDiscovery()
        return Unit
    }
}
