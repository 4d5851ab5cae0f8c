/*
 * Exposes playback control of a Fire TV player over a binder interface by forwarding each call to
 * FireTvControllerService. It keeps no state of its own: getters read the service's cached status,
 * and commands go straight through. The callback given to setCallback is stored by the service,
 * which later uses it for messages and status updates.
 */
package app.firetv.remote

import tv.zenriro.plugin.remoterenderer.api.IFireTvControllerCallbackInterface
import tv.zenriro.plugin.remoterenderer.api.IFireTvControllerInterface
import tv.zenriro.plugin.remoterenderer.api.RendererMediaItem
import tv.zenriro.plugin.remoterenderer.firetv.FireTvControllerService

class FireTvControllerBinder(val service: FireTvControllerService) : IFireTvControllerInterface.Stub() {

    /**
     * Duration and position are whole seconds. StatusListenerImpl stores position as milliseconds
     * divided by 1000, so 90500 ms becomes 90.
     */
    override fun getDuration(): Int {
        return service.getDurationSeconds()
    }

    override fun getPosition(): Int {
        return service.getPositionSeconds()
    }

    /**
     * A null media source or thumbnail comes back as an empty string, so remote callers never get
     * null from these two despite the nullable return type.
     */
    override fun getUnknownFile(): String? {
        return service.getMediaSource() ?: ""
    }

    override fun getUnknownThumbnail(): String? {
        return service.getThumbnail() ?: ""
    }

    /**
     * A missing title is reported as the literal "Unknown".
     */
    override fun getUnknownTitle(): String? {
        return service.getTitle() ?: "Unknown"
    }

    override fun getVolume(): Int {
        return service.getVolume()
    }

    /**
     * Active means the service has marked media as loaded. StatusListenerImpl sets this on
     * ReadyToPlay, Playing, Paused, PreparingMedia and Seeking, and clears it for other states
     * except Error.
     */
    override fun isActive(): Boolean {
        return service.isLoaded()
    }

    override fun isConnected(): Boolean {
        return service.isConnected()
    }

    override fun isMuted(): Boolean {
        return service.isMuted()
    }

    override fun isPlaying(): Boolean {
        return service.isPlaying()
    }

    override fun isSeeking(): Boolean {
        return service.isSeeking()
    }

    override fun pause() {
        service.pausePlayback()
    }

    override fun play() {
        service.startPlayback()
    }

    /**
     * A null item makes the !! throw NullPointerException before the service is reached.
     */
    override fun playMedia(mediaToPlay: RendererMediaItem?) {
        service.playMediaItem(mediaToPlay!!)
    }

    /**
     * The service's refresh reads the player's status and returns whether it is still usable.
     */
    override fun refresh(): Boolean {
        return service.refresh()
    }

    override fun setCallback(callback: IFireTvControllerCallbackInterface?) {
        service.setCallback(callback)
    }

    override fun setIsMuted(isMuted: Boolean) {
        service.setMute(isMuted)
    }

    override fun setPosition(seekToSeconds: Int) {
        service.seekTo(seekToSeconds)
    }

    override fun setVolume(volume: Int) {
        service.setVolume(volume)
    }

    override fun stop() {
        service.stopPlayback()
    }

    override fun volumeMinus() {
        service.decreaseVolume()
    }

    override fun volumePlus() {
        service.increaseVolume()
    }
}
