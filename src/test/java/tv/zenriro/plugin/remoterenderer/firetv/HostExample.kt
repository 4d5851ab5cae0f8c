/*
 * Runs the host flow end to end and prints the results instead of asserting, so it fails only on
 * an exception. The two services are linked by the identifier: deviceFound stores the TV's id in
 * uniqueId, and the controller's bind Intent carries it as FIRETV_PLUGIN_EXTRA_UID. Discovery must
 * therefore report the TV before the Intent is built on the following lines.
 */
package tv.zenriro.plugin.remoterenderer.firetv

import android.content.Intent
import firetv.FireTvNetwork
import firetv.FireTvPlayer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.zenriro.plugin.remoterenderer.api.FIRETV_PLUGIN_CONTROLLER_SERVICE
import tv.zenriro.plugin.remoterenderer.api.FIRETV_PLUGIN_DISCOVERY_SERVICE
import tv.zenriro.plugin.remoterenderer.api.FIRETV_PLUGIN_EXTRA_UID
import tv.zenriro.plugin.remoterenderer.api.IFireTvControllerCallbackInterface
import tv.zenriro.plugin.remoterenderer.api.IFireTvControllerInterface
import tv.zenriro.plugin.remoterenderer.api.IFireTvDiscoverCallbackInterface
import tv.zenriro.plugin.remoterenderer.api.IFireTvDiscoverInterface
import tv.zenriro.plugin.remoterenderer.api.RendererMediaItem

/**
 * The start example: does the host app's part. It puts a stand-in Fire TV on the stand-in network,
 * binds the plug-in's two services as from another process (Host.kt), finds the TV, plays a film
 * on it and prints what the plug-in sends back. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner::class)
class HostExample {
    @Test
    fun main() {
        FireTvNetwork.add(FireTvPlayer("Living room", "firetv-living-room", 5_400_000))

        // A local var, so the discovery callback can set it and the controller Intent can read it
        // later.
        var uniqueId: String? = null
        val discovery = IFireTvDiscoverInterface.Stub.asInterface(bind(FIRETV_PLUGIN_DISCOVERY_SERVICE).second)
        // The Living room TV is already on the network, so it is reported as discovery starts, as
        // DiscoveryServiceTest expects, well inside the 10_000 timeout.
        discovery.discover(10_000, object : IFireTvDiscoverCallbackInterface.Stub() {
            // println returns Unit, and .also stores the id as a side effect.
            override fun deviceFound(name: String, id: String) = println("Found: $name ($id)").also { uniqueId = id }
            override fun deviceLost(name: String, id: String) = println("Lost: $name ($id)")
            override fun onError(error: String) = println("Discovery error: $error")
        })
        // Ends discovery right away, since uniqueId is already set and nothing later needs found
        // or lost events.
        discovery.stopDiscovery()

        // If no TV had been found, uniqueId would still be null and the extra would carry a null
        // string.
        val intent = Intent().putExtra(FIRETV_PLUGIN_EXTRA_UID, uniqueId)
        val controller = IFireTvControllerInterface.Stub.asInterface(bind(FIRETV_PLUGIN_CONTROLLER_SERVICE, intent).second)
        controller.setCallback(object : IFireTvControllerCallbackInterface.Stub() {
            override fun onError(str: String) = println("Error: $str")
            override fun onMessage(str: String) = println("Message: $str")
            // Each update reads the state back through the controller's proxy, so every call made
            // here crosses the binder again.
            override fun statusUpdated() = println(
                "Status: playing ${controller.isPlaying}, position ${controller.position} s, volume ${controller.volume} %"
            )
        })
        println("Connected: ${controller.isConnected}")

        controller.playMedia(RendererMediaItem().apply {
            title = "Big Buck Bunny"
            url = "http://media.example/bunny.mp4"
            mimeType = "video/mp4"
            resumePoint = 60_000
        })
        // The player's status reaches the plug-in on threads of its own: wait for them.
        settle()
        controller.refresh()
        println("Playing ${controller.unknownTitle} (${controller.unknownFile}) at ${controller.position} of ${controller.duration} s")
    }
}
