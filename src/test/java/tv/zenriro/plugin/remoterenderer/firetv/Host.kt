/*
 * Helpers shared by the tests and the example. bind() creates a plug-in service under Robolectric
 * and returns its binder wrapped by remote(), so that Stub.asInterface hands out a Proxy for it.
 * The two callback classes record what the plug-in reports in thread-safe lists, and their
 * remote() wraps them the same way, so callbacks also cross in Parcels. settle() lets a test wait
 * until the plug-in's worker threads have ended before it checks their effects.
 */
package tv.zenriro.plugin.remoterenderer.firetv

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import tv.zenriro.plugin.remoterenderer.api.FIRETV_PLUGIN_PACKAGE
import tv.zenriro.plugin.remoterenderer.api.IFireTvControllerCallbackInterface
import tv.zenriro.plugin.remoterenderer.api.IFireTvDiscoverCallbackInterface

/**
 * Stands for the other process: a binder that reaches the given one only through transact, so
 * that Stub.asInterface hands out a Proxy and every call crosses in a Parcel.
 */
fun remote(binder: IBinder): IBinder = object : Binder() {
    // Nothing is attached to the wrapper with attachInterface, so queryLocalInterface finds no
    // local object. Each transact then passes the same Parcels to the wrapped binder's onTransact
    // and returns its boolean.
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = binder.transact(code, data, reply, flags)
}

/** Creates the service that the Intent names, as Android does on a bind, and returns its binder from the other process. */
@Suppress("UNCHECKED_CAST")
fun bind(service: String, intent: Intent = Intent()): Pair<ServiceController<Service>, IBinder> {
    // Sets the component to FIRETV_PLUGIN_PACKAGE plus the class named by service, so service must
    // be a fully qualified class name, which Class.forName also needs.
    intent.setClassName(FIRETV_PLUGIN_PACKAGE, service)
    // create() runs onCreate before onBind is called, in the order Android uses.
    val controller = Robolectric.buildService(Class.forName(service) as Class<Service>, intent).create()
    // The !! makes a service whose onBind returns null fail here with a NullPointerException.
    return controller to remote(controller.get().onBind(intent)!!)
}

/** Waits, five seconds at most, until the threads on which the plug-in handles status and actions are done. */
fun settle() {
    val end = System.currentTimeMillis() + 5000
    // A thread group holds a thread from start() until run() ends, so one that starts the next is never missed.
    var group = Thread.currentThread().threadGroup
    // Climbs to the root group so that enumerate sees the threads of every group, not just the
    // test's own.
    while (group.parent != null) group = group.parent
    val threads = arrayOfNulls<Thread>(256)
    // A thread made by kotlin.concurrent.thread() is an anonymous subclass declared in ThreadsKt,
    // so the class name picks out those threads. enumerate returns how many slots it filled, and
    // take() drops the empty ones. Each pass rescans after 10 ms, and check throws
    // IllegalStateException("timed out") once 5000 ms have gone by.
    while (threads.take(group.enumerate(threads)).any { it!!.javaClass.name.startsWith("kotlin.concurrent.ThreadsKt") }) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
    }
}

class ControllerEvents : IFireTvControllerCallbackInterface.Stub() {
    /**
     * The lists are CopyOnWriteArrayList because the plug-in may call back on its own threads
     * while the test is reading them.
     */
    val messages = CopyOnWriteArrayList<String>()
    val errors = CopyOnWriteArrayList<String>()
    /**
     * Counts status notices only, since statusUpdated carries no data.
     */
    val updates = AtomicInteger()

    override fun onError(str: String?) { errors.add(str) }

    override fun onMessage(str: String?) { messages.add(str) }

    override fun statusUpdated() { updates.incrementAndGet() }

    /** This callback as the host's process hands it over. */
    fun remote(): IFireTvControllerCallbackInterface = IFireTvControllerCallbackInterface.Stub.asInterface(remote(this))
}

class DiscoveryEvents : IFireTvDiscoverCallbackInterface.Stub() {
    val events = CopyOnWriteArrayList<String>()

    /**
     * Records "found NAME ID" exactly as DiscoveryServiceTest.found matches it; a null argument is
     * written as "null".
     */
    override fun deviceFound(name: String?, uniqueId: String?) { events.add("found $name $uniqueId") }

    override fun deviceLost(name: String?, uniqueId: String?) { events.add("lost $name $uniqueId") }

    override fun onError(error: String?) { events.add("error $error") }

    fun remote(): IFireTvDiscoverCallbackInterface = IFireTvDiscoverCallbackInterface.Stub.asInterface(remote(this))
}
