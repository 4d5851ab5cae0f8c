package app.firetv.remote

import tv.zenriro.plugin.remoterenderer.firetv.FireTvDiscoveryService

class ServiceStopRunnable(val service: FireTvDiscoveryService) : Runnable {
    /**
     * Each run calls the service's startDiscoveryIfNeeded.
     */
    override fun run() {
        service.startDiscoveryIfNeeded()
    }
}
