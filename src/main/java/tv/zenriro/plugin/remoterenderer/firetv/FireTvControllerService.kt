/*
 * Bound Android service that drives one remote Fire TV media player for a client. Binding records
 * the client's id from the intent extra and starts device discovery. The player itself arrives
 * only through setMediaPlayer. Playback commands forward to that player when one is set and do
 * nothing otherwise. Most status fields (playing, position, volume, seeking) are only stored and
 * read back through accessors. refreshStatus pulls media info and duration from the player and
 * counts failures, so after five it drops the connection. Unbinding starts StopPlaybackAction on a
 * new thread.
 */
package tv.zenriro.plugin.remoterenderer.firetv

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.firetv.remote.FireTvControllerBinder
import app.firetv.remote.PlayerDiscoveryListener
import app.firetv.remote.StatusListenerFactory
import app.firetv.remote.StopAndReleaseAction
import app.firetv.remote.StopPlaybackAction
import app.lazy.SynchronizedLazy
import com.amazon.whisperplay.fling.media.controller.DiscoveryController
import com.amazon.whisperplay.fling.media.controller.RemoteMediaPlayer
import com.amazon.whisperplay.fling.media.service.CustomMediaPlayer
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.math.max
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONObject
import tv.zenriro.plugin.remoterenderer.api.FIRETV_PLUGIN_EXTRA_UID
import tv.zenriro.plugin.remoterenderer.api.IFireTvControllerCallbackInterface
import tv.zenriro.plugin.remoterenderer.api.RendererMediaItem

class FireTvControllerService : Service() {
    /**
     * Null until setMediaPlayer supplies one. Every command uses safe calls, so commands sent
     * before then are silently ignored.
     */
    private var mediaPlayer: RemoteMediaPlayer? = null
    private var callback: IFireTvControllerCallbackInterface? = null
    private var connected = false
    private var playing = false
    private var seeking = false
    private var loaded = false
    private var muted = false
    /**
     * Stored only by setPositionSeconds. This class never reads the position from the player.
     */
    private var positionSeconds = 0
    /**
     * Set in refreshStatus from the player's milliseconds divided by 1000 and truncated, so 90500
     * ms gives 90.
     */
    private var durationSeconds = 0
    /**
     * Stored only via setVolumeLevel. increaseVolume, decreaseVolume and setVolume neither read
     * nor update it.
     */
    private var volume = 0

    /**
     * Copied from the last item passed to playMediaItem, and 0 before any play.
     */
    private var resumePoint : Long = 0
    /**
     * Updated from the player's media info in refreshStatus, but only while loaded is true.
     */
    private var mediaSource : String? = null
    private var title : String? = null
    private var thumbnail : String? = null

    private var discoveryController: DiscoveryController? = null

    /**
     * Comes from the bind intent's extra, and is empty when that extra is missing.
     */
    private var uniqueId = ""

    /**
     * Incremented on each refreshStatus failure and lowered only through setErrorCount. From 5 on,
     * refreshStatus returns false.
     */
    private var errorCount = 0

    /**
     * Built by StatusListenerFactory from this service. playMediaItem removes and then re-adds it
     * on every play.
     */
    internal val statusListener: CustomMediaPlayer.StatusListener by SynchronizedLazy(StatusListenerFactory(this))

    private val binder = FireTvControllerBinder(this)

    /**
     * A null intent yields no binder and starts nothing. Otherwise each bind overwrites uniqueId
     * and starts a fresh discovery before returning the binder.
     */
    override fun onBind(intent: Intent?): IBinder? {
        if (intent != null) {
            uniqueId = intent.getStringExtra(FIRETV_PLUGIN_EXTRA_UID) ?: ""
            startDiscovery()
            return binder
        }
        return null
    }

    /**
     * The stop work runs on a new thread, so unbinding returns without waiting on the player.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        thread(block = StopPlaybackAction(this))
        return super.onUnbind(intent)
    }

    fun pausePlayback() {
        mediaPlayer?.pause()
    }

    fun startPlayback() {
        mediaPlayer?.play()
    }

    /**
     * With no player, or with null media info, the elvis branch throws into the catch, so such a
     * refresh counts as an error. Metadata is parsed only once loaded is set. JSON failures there
     * are swallowed and not counted.
     */
    fun refreshStatus(): Boolean {
        try {
             mediaPlayer?.mediaInfo?.get()?.let {
                 val metadata = it.metadata
                 if (loaded && metadata != null) {
                     try {
                         val metadataJson = JSONObject(metadata)
                         mediaSource = it.source
                         // optString with a null fallback leaves title null when the key is
                         // absent. The same holds for poster below.
                         title = metadataJson.optString("title", null)
                         thumbnail = metadataJson.optString("poster", null)
                     } catch (ignored: Exception) {
                     }
                 }
             } ?: run {
                 throw IOException("Error refreshing")
             }
            // A null duration leaves the previous value in place.
            mediaPlayer?.duration?.get()?.let {
                durationSeconds = it.div(1000).toInt()
            }
        } catch (e: Exception) {
            callback?.onError("Error refreshing status: ${e.message}")
            // Traced from 0: failures one to four take the reconnect branch. The fifth stops
            // playback and clears connected, and any later failure keeps taking that branch.
            errorCount++
            // Retry a few times before giving up on the connection
            if (errorCount < 5) {
                callback?.onError("Trying to reconnect to FireTV")
                thread(block = StopAndReleaseAction(this))
            } else {
                thread(block = StopPlaybackAction(this))
                connected = false
            }
        }

        // True only with a player set and fewer than five errors. Once the count reaches 5, even a
        // successful refresh returns false.
        return mediaPlayer != null && errorCount < 5
    }

    fun stopPlayback() {
        mediaPlayer?.stop()
    }

    /**
     * Reads the player volume, waiting up to one second, then lowers it by 0.1 clamped at 0.0, so
     * 0.05 becomes 0.0. A timeout or failure goes to callback and leaves the volume as it was.
     */
    fun decreaseVolume() {
        try {
            mediaPlayer?.volume?.get(1, TimeUnit.SECONDS)?.let {
                mediaPlayer?.setVolume(max((it - 0.1), 0.0))
            }
        } catch (e: Exception) {
            callback?.onError("Error changing volume: ${e.message}")
        }
    }

    /**
     * Same one-second read, raised by 0.1 and capped at 1.0, so 0.95 becomes 1.0.
     */
    fun increaseVolume() {
        try {
            mediaPlayer?.volume?.get(1, TimeUnit.SECONDS)?.let {
                mediaPlayer?.setVolume(min((it + 0.1), 1.0))
            }
        } catch (e: Exception) {
            callback?.onError("Error changing volume: ${e.message}")
        }
    }

    fun getDurationSeconds(): Int {
        return durationSeconds
    }

    fun getPositionSeconds(): Int {
        return positionSeconds
    }

    fun getMediaPlayer(): RemoteMediaPlayer? {
        return mediaPlayer
    }

    fun setMediaPlayer(player: RemoteMediaPlayer?) {
        mediaPlayer = player
    }

    fun getCallback(): IFireTvControllerCallbackInterface? {
        return callback
    }

    /**
     * Turns a percentage-style int into the player's fraction, so 40 becomes 0.4. Nothing is
     * clamped here, so 150 would pass 1.5.
     */
    fun setVolume(value: Int) {
        mediaPlayer?.setVolume(value.toDouble() / 100.0)
    }

    fun setCallback(value: IFireTvControllerCallbackInterface?) {
        callback = value
    }

    /**
     * resumePoint is stored before the player is touched. Title and thumbnail are set only after
     * setMediaSource returns, so a failure keeps the earlier ones and reports just "Error". With
     * no player, the fields are still stored and no error is raised.
     */
    fun playMediaItem(mediaItem: RendererMediaItem) {
        try {
            resumePoint = mediaItem.resumePoint
            val strMediaInfo = buildMediaJson(mediaItem)
            callback?.onMessage("Starting play of ${mediaItem.url} - $strMediaInfo - $mediaPlayer")
            mediaPlayer?.removeStatusListener(statusListener)
            mediaPlayer?.addStatusListener(statusListener)
            mediaPlayer?.setMediaSource(mediaItem.url, strMediaInfo, true, false)
            title = mediaItem.title
            thumbnail = mediaItem.thumbnail
        } catch (e: Exception) {
            callback?.onError("Error")
        }
    }

    fun setPositionSeconds(value: Int) {
        positionSeconds = value
    }

    fun setMute(isMuted: Boolean) {
        mediaPlayer?.setMute(isMuted)
    }

    /**
     * Title, description and poster are added only when non-empty. type is always put, but
     * org.json's put with a null value removes the key, so a null mimeType leaves no type.
     */
    private fun buildMediaJson(mediaItem: RendererMediaItem): String {
        val jsonObject = JSONObject()
        if (!mediaItem.title.isNullOrEmpty()) {
            jsonObject.put("title", mediaItem.title)
        }
        if (!mediaItem.description.isNullOrEmpty()) {
            jsonObject.put("description", mediaItem.description)
        }
        jsonObject.put("type", mediaItem.mimeType)
        if (!mediaItem.thumbnail.isNullOrEmpty()) {
            jsonObject.put("poster", mediaItem.thumbnail)
        }
        jsonObject.put("noreplay", true)

        // Example: one subtitle with a null languageCode gives a tracks entry with kind
        // "subtitles", its url as src, label "Unknown" and srclang "".
        if (!mediaItem.subtitles.isNullOrEmpty()) {
            val tracks = JSONArray()
            mediaItem.subtitles?.forEach {
                val track = JSONObject()
                track.put("kind","subtitles")
                track.put("src", it.url)
                track.put("label", "Unknown")
                track.put("srclang", it.languageCode ?: "")

                tracks.put(track)
            }
            jsonObject.put("tracks", tracks)
        }

        return jsonObject.toString()
    }

    fun getResumePoint(): Long {
        return resumePoint
    }

    fun getMediaSource(): String? {
        return mediaSource
    }

    fun getThumbnail(): String? {
        return thumbnail
    }

    fun getTitle(): String? {
        return title
    }

    fun getVolume(): Int {
        return volume
    }

    /**
     * Converting to a Long before multiplying keeps large second counts from overflowing Int, so
     * 90 becomes 90000 ms.
     */
    fun seekTo(seconds: Int) {
        mediaPlayer?.seek(CustomMediaPlayer.PlayerSeekMode.Absolute, seconds * 1000L)
    }

    fun getUniqueId(): String {
        return uniqueId
    }

    fun setLoaded(value: Boolean) {
        loaded = value
    }

    fun setConnected(value: Boolean) {
        connected = value
    }

    fun setMuted(value: Boolean) {
        muted = value
    }

    fun setPlaying(value: Boolean) {
        playing = value
    }

    fun setSeeking(value: Boolean) {
        seeking = value
    }

    fun isLoaded(): Boolean {
        return loaded
    }

    fun isConnected(): Boolean {
        return connected
    }

    fun isMuted(): Boolean {
        return muted
    }

    fun isPlaying(): Boolean {
        return playing
    }

    fun isSeeking(): Boolean {
        return seeking
    }

    fun setErrorCount(value: Int) {
        errorCount = value
    }

    /**
     * Same as refreshStatus, including its error counting.
     */
    fun refresh(): Boolean {
        return refreshStatus()
    }

    fun setVolumeLevel(value: Int) {
        volume = value
    }

    internal fun getDiscoveryController(): DiscoveryController? {
        return discoveryController
    }

    /**
     * Each call replaces discoveryController with a fresh one that reports to
     * PlayerDiscoveryListener. The message and any failure reach the client only if a callback is
     * already set.
     */
    internal fun startDiscovery() {
        callback?.onMessage("Trying to connect to FireTV")
        try {
            discoveryController = DiscoveryController(applicationContext)
            val discoveryListener = PlayerDiscoveryListener(this)
            discoveryController?.start(discoveryListener)
        } catch (e: Exception) {
            callback?.onError("Error starting discovery: ${e.message}")
        }
    }
}
