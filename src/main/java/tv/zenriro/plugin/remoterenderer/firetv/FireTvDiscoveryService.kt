/*
 * Bound Android service that runs a time-limited search for Fire TV devices. A client calls
 * startDiscovery with a timeout and a callback, and results reach that callback through
 * DiscoverListener. A main-thread handler runs ServiceStopRunnable once the timeout passes.
 * Unbinding calls stopDiscovery, which starts StopDiscoveryAction on a new thread only while
 * started is false.
 */
package tv.zenriro.plugin.remoterenderer.firetv

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import app.firetv.remote.DiscoverBinder
import app.firetv.remote.DiscoverListener
import app.firetv.remote.ServiceStopRunnable
import app.firetv.remote.StopDiscoveryAction
import com.amazon.whisperplay.fling.media.controller.DiscoveryController
import kotlin.concurrent.thread
import tv.zenriro.plugin.remoterenderer.api.IFireTvDiscoverCallbackInterface

class FireTvDiscoveryService : Service() {
    private var discoveryController: DiscoveryController? = null
    /**
     * Tied to the main looper, so the delayed stop runs on the main thread.
     */
    private val handler: Handler = Handler(Looper.getMainLooper())
    /**
     * Changed only through setStarted, and read by stopDiscovery.
     */
    private var started = false

    private val binder = DiscoverBinder(this)

    override fun onBind(intent: Intent?): IBinder {
        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        stopDiscovery()
        return super.onUnbind(intent)
    }

    internal fun getDiscoveryController(): DiscoveryController? {
        return discoveryController
    }

    @Throws(RemoteException::class)
    fun startDiscovery(timeOutMs: Long, callback: IFireTvDiscoverCallbackInterface?) {
        try {
            discoveryController = DiscoveryController(applicationContext)
            val discoveryListener = DiscoverListener(callback)
            discoveryController?.start(discoveryListener)
        } catch (e: Exception) {
            callback?.onError("Error: ${e.message}")
        }

        // An earlier call's delayed stop is dropped. With a timeout of zero or less, or if no
        // controller exists, no automatic stop is scheduled.
        handler.removeCallbacksAndMessages(null)
        if (timeOutMs > 0 && discoveryController != null) {
            handler.postDelayed(ServiceStopRunnable(this), timeOutMs)
        }
    }

    internal fun setStarted(isStarted: Boolean) {
        started = isStarted
    }

    fun stopDiscovery() {
        // Skipped entirely while started is true.
        if (!started)
            thread(block = StopDiscoveryAction(this))
    }
}
