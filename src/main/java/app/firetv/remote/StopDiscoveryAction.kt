/*
 * Stops the discovery controller and clears the started flag, ignoring any error. After that it
 * always stops the service itself.
 */
package app.firetv.remote

import app.lazy.internal.LambdaBase
import tv.zenriro.plugin.remoterenderer.firetv.FireTvDiscoveryService

internal class StopDiscoveryAction(val service: FireTvDiscoveryService) : LambdaBase<Unit>(0), Function0<Unit> {

    override fun invoke(): Unit {
        try {
            service.getDiscoveryController()?.stop()
            service.setStarted(false)
        } catch (e: Exception) {
        }

        service.stopSelf()
        return Unit
    }
}
