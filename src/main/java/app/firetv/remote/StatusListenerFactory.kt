/*
 * Builds a new StatusListenerImpl bound to this factory, through which the listener reaches the
 * controller service.
 */
package app.firetv.remote

import app.lazy.internal.LambdaBase
import tv.zenriro.plugin.remoterenderer.firetv.FireTvControllerService

class StatusListenerFactory(val service: FireTvControllerService) : LambdaBase<StatusListenerImpl>(0), Function0<StatusListenerImpl> {
    override fun invoke(): StatusListenerImpl {
        return StatusListenerImpl(this)
    }
}
