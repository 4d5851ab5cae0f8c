/*
 * Drives the controller service through its Binder interface against FireTvNetwork and
 * FireTvPlayer. It checks connection by player id, playback metadata, transport, volume, status
 * reporting, error counting on refresh and cleanup on unbind. Each test binds the service for its
 * own player id and registers a ControllerEvents callback at construction, so every message, error
 * and update the service sends is recorded. A test adds the player to the network only when it
 * needs it, and the player is removed after each test. settle is called after calls whose effects
 * arrive later, before the test reads the player or the getters.
 */
package tv.zenriro.plugin.remoterenderer.firetv

import android.content.Intent
import com.amazon.whisperplay.fling.media.service.MediaPlayerStatus.MediaState
import firetv.FireTvNetwork
import firetv.FireTvPlayer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import tv.zenriro.plugin.remoterenderer.api.FIRETV_PLUGIN_CONTROLLER_SERVICE
import tv.zenriro.plugin.remoterenderer.api.FIRETV_PLUGIN_EXTRA_UID
import tv.zenriro.plugin.remoterenderer.api.IFireTvControllerInterface
import tv.zenriro.plugin.remoterenderer.api.RendererMediaItem
import tv.zenriro.plugin.remoterenderer.api.RendererSubtitle

@RunWith(RobolectricTestRunner::class)
class ControllerServiceTest {
    /**
     * nanoTime makes the id differ between test instances, so a player left over from another test
     * does not match.
     */
    private val id = "tv-" + System.nanoTime()
    private val tv = FireTvPlayer("Living room", id, 600_500)
    /**
     * FIRETV_PLUGIN_EXTRA_UID names the player this service controls; players with other ids are
     * only reported.
     */
    private val bound = bind(FIRETV_PLUGIN_CONTROLLER_SERVICE, Intent().putExtra(FIRETV_PLUGIN_EXTRA_UID, id))
    private val controller = IFireTvControllerInterface.Stub.asInterface(bound.second)
    private val events = ControllerEvents()

    init {
        controller.setCallback(events.remote())
    }

    @After
    fun takeTheTvOff() = FireTvNetwork.remove(tv)

    private fun item(url: String? = "http://media.test/film.mp4", resumePoint: Long = 0) = RendererMediaItem().apply {
        this.url = url
        this.resumePoint = resumePoint
        title = "Film"
        description = ""
        mimeType = "video/mp4"
    }

    private fun playing(item: RendererMediaItem = item()) {
        FireTvNetwork.add(tv)
        controller.playMedia(item)
        settle()
        assertTrue(controller.isPlaying && controller.isActive)
    }

    @Test
    fun connectsToThePlayerWithItsIdOnly() {
        val other = FireTvPlayer("Bedroom", "$id-other", 1000)
        FireTvNetwork.add(other)
        // A player with another id is announced, but it is neither connected nor given a status
        // listener.
        assertTrue(events.messages.contains("Player found: $id-other / $id"))
        assertFalse(controller.isConnected)
        assertEquals(0, other.statusListenerCount)
        FireTvNetwork.remove(other)

        FireTvNetwork.add(tv)
        assertTrue(controller.isConnected)
        assertEquals(1, events.updates.get())
        FireTvNetwork.remove(tv)
        assertFalse(controller.isConnected)
        FireTvNetwork.add(tv)
        assertTrue(controller.isConnected)
        // Removing and re-adding the same player must not stack a second status listener.
        assertEquals("the listener is registered once", 1, tv.statusListenerCount)
    }

    @Test
    fun callbackReceivesMessagesErrorsAndUpdates() {
        assertFalse(controller.refresh())
        // With no player, refresh fails, reports the error and starts reconnecting, which shows up
        // as a connect message once settled.
        assertEquals(listOf("Error refreshing status: Error refreshing", "Trying to reconnect to FireTV"), events.errors)
        settle()
        assertTrue(events.messages.contains("Trying to connect to FireTV"))
        FireTvNetwork.add(tv)
        assertEquals(1, events.updates.get())
    }

    @Test
    fun playsAnItemWithItsMetadataFromItsResumePoint() {
        FireTvNetwork.add(tv)
        val item = item(resumePoint = 30_000).apply {
            thumbnail = "http://media.test/poster.jpg"
            subtitles = mutableListOf(RendererSubtitle(1, "Forced", "English").apply { url = "http://media.test/en.srt" })
        }
        controller.playMedia(item)
        settle()
        assertEquals(MediaState.Playing, tv.state)
        // The 30,000 ms resume point is applied as a seek after loading.
        assertEquals(30_000L, tv.positionMs)
        val info = tv.mediaInfo.get()
        assertEquals(item.url, info.source)
        val metadata = JSONObject(info.metadata)
        assertEquals("Film", metadata.getString("title"))
        // description is empty in item(), so the metadata leaves it out rather than sending an
        // empty string.
        assertFalse("empty fields are left out", metadata.has("description"))
        assertEquals("video/mp4", metadata.getString("type"))
        assertEquals(item.thumbnail, metadata.getString("poster"))
        assertTrue(metadata.getBoolean("noreplay"))
        // In the expected track the label is "Unknown" and srclang is empty, even though the
        // subtitle has a label and a language.
        val tracks = """[{"kind":"subtitles","src":"http://media.test/en.srt","label":"Unknown","srclang":""}]"""
        assertEquals(JSONArray(tracks).toString(), metadata.getJSONArray("tracks").toString())

        controller.playMedia(item())
        settle()
        assertEquals(MediaState.Playing, tv.state)
        assertEquals("no resume point, no seek", 0L, tv.positionMs)
        val plain = JSONObject(tv.mediaInfo.get().metadata)
        assertFalse(plain.has("poster") || plain.has("tracks"))
    }

    @Test
    fun transportReachesThePlayer() {
        playing()
        controller.pause()
        assertEquals(MediaState.Paused, tv.state)
        controller.play()
        assertEquals(MediaState.Playing, tv.state)
        controller.setPosition(42)
        // Position is given in seconds and the player holds milliseconds: 42 × 1000 = 42,000.
        assertEquals(42_000L, tv.positionMs)
        controller.stop()
        assertEquals(MediaState.NoSource, tv.state)
    }

    @Test
    fun volumeStepsWithinZeroToOneAndMute() {
        FireTvNetwork.add(tv)
        controller.setIsMuted(true)
        controller.setVolume(40)
        // Volume runs from 0 to 100 on the interface and from 0 to 1 on the player: 40 becomes
        // 0.4, and each step adds or removes 0.1.
        assertEquals(0.4, tv.volume.get(), 1e-9)
        controller.volumePlus()
        assertEquals(0.5, tv.volume.get(), 1e-9)
        controller.volumeMinus()
        assertEquals(0.4, tv.volume.get(), 1e-9)
        // 95 becomes 0.95, and one step up would pass 1, so the result is capped at 1.0; likewise
        // 5 followed by a step down stops at 0.0.
        controller.setVolume(95)
        controller.volumePlus()
        assertEquals(1.0, tv.volume.get(), 0.0)
        controller.setVolume(5)
        controller.volumeMinus()
        assertEquals(0.0, tv.volume.get(), 0.0)
        settle()
        assertTrue(controller.isMuted)
    }

    @Test
    fun eachStatusUpdatesTheGetters() {
        playing()
        controller.setVolume(45)
        settle()
        assertEquals(45, controller.volume)
        controller.pause()
        settle()
        assertFalse(controller.isPlaying || controller.isSeeking)
        controller.play()
        settle()
        assertTrue(controller.isPlaying)
        controller.setPosition(90)
        settle()
        assertEquals(90, controller.position)
        // A source the player can't play reports ErrorContent, which stops it.
        controller.playMedia(item(url = null))
        settle()
        assertEquals(MediaState.NoSource, tv.state)
        assertFalse(controller.isActive)
        assertTrue(events.updates.get() >= 5)
    }

    @Test
    fun refreshReadsThePlayerAndCountsErrors() {
        playing(item().apply { thumbnail = "http://media.test/poster.jpg" })
        assertTrue(controller.refresh())
        assertEquals("http://media.test/film.mp4", controller.unknownFile)
        assertEquals("Film", controller.unknownTitle)
        assertEquals("http://media.test/poster.jpg", controller.unknownThumbnail)
        // The player's 600,500 ms length is reported in whole seconds: 600,500 / 1000 = 600, with
        // the remainder dropped.
        assertEquals(600, controller.duration)

        // Errors 1 to 4 release the player and find it again; the 5th disconnects.
        controller.stop()
        settle()
        // After stop, each refresh counts as an error; the first four still return true and bring
        // a new update as the player is found again.
        for (error in 1..4) {
            val updates = events.updates.get()
            assertTrue(controller.refresh())
            settle()
            assertEquals("found again", updates + 1, events.updates.get())
        }
        assertEquals(4, events.errors.count { it == "Trying to reconnect to FireTV" })
        // The fifth error gives up: refresh returns false, the connection and the status listener
        // are dropped, and no further reconnect is attempted.
        assertFalse(controller.refresh())
        assertFalse(controller.isConnected)
        settle()
        assertEquals(0, tv.statusListenerCount)
        assertEquals(4, events.errors.count { it == "Trying to reconnect to FireTV" })
    }

    @Test
    fun unbindStopsPlaybackAndDiscovery() {
        playing()
        bound.first.unbind()
        settle()
        assertEquals(MediaState.NoSource, tv.state)
        assertEquals(0, tv.statusListenerCount)
        FireTvNetwork.remove(tv)
        FireTvNetwork.add(tv)
        // Re-adding the player after unbind yields no second found message, which shows that
        // discovery stopped.
        assertEquals(1, events.messages.count { it == "Player found: $id / $id" })
    }
}
