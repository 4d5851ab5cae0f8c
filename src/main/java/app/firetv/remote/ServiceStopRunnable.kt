package app.firetv.remote

import tv.zenriro.plugin.remoterenderer.firetv.FireTvDiscoveryService

class ServiceStopRunnable(val service: FireTvDiscoveryService) : Runnable {
    /**
     * Each run calls the service's stopDiscovery.
     */
    override fun run() {
        service.stopDiscovery()
    }
}
