/*
 * Tests the discovery service the way a host in another process uses it. Each test binds the
 * service with bind() from Host.kt, so every call and every callback crosses in a Parcel. It then
 * adds and removes players on the static FireTvNetwork and checks the strings that DiscoveryEvents
 * recorded. The players' lists are shared by all tests, so each test gives its players their own
 * identifiers (d1-, d2-); a player left on the network by one test can then never satisfy found()
 * in another.
 */
package tv.zenriro.plugin.remoterenderer.firetv

import android.os.Looper
import firetv.FireTvNetwork
import firetv.FireTvPlayer
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import tv.zenriro.plugin.remoterenderer.api.FIRETV_PLUGIN_DISCOVERY_SERVICE
import tv.zenriro.plugin.remoterenderer.api.IFireTvDiscoverInterface

@RunWith(RobolectricTestRunner::class)
class DiscoveryServiceTest {
    /**
     * JUnit makes a new instance for each test method, so every test binds its own service
     * instance; first is the controller that owns it, second is its binder as seen from outside.
     */
    private val bound = bind(FIRETV_PLUGIN_DISCOVERY_SERVICE)
    private val discovery = IFireTvDiscoverInterface.Stub.asInterface(bound.second)
    private val events = DiscoveryEvents()

    /**
     * Robolectric's ShadowService sets isStoppedBySelf once the service calls stopSelf, which is
     * how the tests see a stop.
     */
    private fun stoppedBySelf() = shadowOf(bound.first.get()).isStoppedBySelf

    /**
     * Matches the exact string DiscoveryEvents builds, so both the name and the identifier must
     * agree.
     */
    private fun found(player: FireTvPlayer) = events.events.contains("found ${player.name} ${player.uniqueIdentifier}")

    @Test
    fun reportsPlayersFoundAndLostAndFailures() {
        val present = FireTvPlayer("Kitchen", "d1-present", 1000)
        val later = FireTvPlayer("Bedroom", "d1-later", 1000)
        FireTvNetwork.add(present)
        // FireTvNetwork.listen reports the players already present when discovery starts, so
        // present is found here and later is found on its add. No settle() or looper idling
        // follows, so the test expects events to arrive on the calling thread.
        discovery.discover(0, events.remote())
        FireTvNetwork.add(later)
        FireTvNetwork.remove(later)
        FireTvNetwork.remove(present)
        assertTrue(found(present) && found(later))
        assertTrue(events.events.containsAll(listOf("lost Bedroom d1-later", "lost Kitchen d1-present")))

        // The listener from the first discover is still registered, so setDown calls its
        // discoveryFailure. The finally clears the static flag, because while it stays set every
        // later listen throws, in this test and in the others.
        FireTvNetwork.setDown(true)
        try {
            assertTrue(events.events.contains("error discoveryFailure"))
            // With the network down, listen throws IllegalStateException("network is down"). The
            // test expects the service to hand that to the callback as "Error: network is down"
            // instead of failing the binder call.
            discovery.discover(0, events.remote())
            assertTrue(events.events.contains("error Error: network is down"))
            // With no callback every event is dropped, and nothing fails.
            discovery.discover(0, null)
        } finally {
            FireTvNetwork.setDown(false)
        }
        // Nothing is asserted from here on: the test passes as long as a discovery with a null
        // callback survives a player joining.
        discovery.discover(0, null)
        FireTvNetwork.add(FireTvPlayer("Hall", "d1-none", 1000))
    }

    @Test
    fun stopsItselfAfterTheTimeout() {
        // With a 1000 ms timeout, idling 999 ms runs everything due before the deadline but not
        // the stop, so Den is still found. The further 1 ms reaches the deadline.
        discovery.discover(1000, events.remote())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999))
        val before = FireTvPlayer("Den", "d2-before", 1000)
        FireTvNetwork.add(before)
        assertTrue(found(before))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        // Waits for any threads the plug-in started with thread() before the stop is checked.
        settle()
        assertTrue(stoppedBySelf())
        val after = FireTvPlayer("Attic", "d2-after", 1000)
        FireTvNetwork.add(after)
        assertFalse(found(after))
        FireTvNetwork.remove(before)
        FireTvNetwork.remove(after)
    }

    @Test
    fun stopDiscoveryAndUnbindStopToo() {
        discovery.discover(0, events.remote())
        // A whole hour of idling passes with a timeout of 0, and the service is still expected not
        // to stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        assertFalse("a timeout of 0 never stops", stoppedBySelf())
        discovery.stopDiscovery()
        settle()
        assertTrue(stoppedBySelf())
        val after = FireTvPlayer("Porch", "d2-stopped", 1000)
        FireTvNetwork.add(after)
        assertFalse(found(after))
        FireTvNetwork.remove(after)
        // A discovery started again after a stop is stopped again.
        discovery.discover(0, events.remote())
        discovery.stopDiscovery()
        settle()
        // The same player object can go back on the network, because add sets it online again.
        FireTvNetwork.add(after)
        assertFalse(found(after))
        FireTvNetwork.remove(after)

        val other = bind(FIRETV_PLUGIN_DISCOVERY_SERVICE)
        IFireTvDiscoverInterface.Stub.asInterface(other.second).discover(0, events.remote())
        // ServiceController.unbind calls the service's onUnbind. The test expects that alone to
        // stop the discovery it started.
        other.first.unbind()
        settle()
        assertTrue(shadowOf(other.first.get()).isStoppedBySelf)
        // None of the stops above, whether by stopDiscovery or by unbinding, may surface as an
        // error event.
        assertEquals(0, events.events.count { it.startsWith("error") })
    }
}
