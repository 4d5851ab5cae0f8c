/*
 * Exposes discovery start and stop over a binder interface. Each call is forwarded to
 * FireTvDiscoveryService, with the timeout and the possibly null callback passed through
 * unchanged.
 */
package app.firetv.remote

import android.os.RemoteException
import tv.zenriro.plugin.remoterenderer.api.IFireTvDiscoverCallbackInterface
import tv.zenriro.plugin.remoterenderer.api.IFireTvDiscoverInterface
import tv.zenriro.plugin.remoterenderer.firetv.FireTvDiscoveryService

class DiscoverBinder(val service: FireTvDiscoveryService) : IFireTvDiscoverInterface.Stub() {

    @Throws(RemoteException::class)
    override fun discover(timeout: Long, callback: IFireTvDiscoverCallbackInterface?) {
        service.startDiscovery(timeout, callback)
    }

    override fun stopDiscovery() {
        service.stopDiscovery()
    }
}
