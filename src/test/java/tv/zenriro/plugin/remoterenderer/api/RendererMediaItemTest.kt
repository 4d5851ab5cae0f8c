/*
 * Checks that a RendererMediaItem with subtitles survives writeToParcel and
 * CREATOR.createFromParcel unchanged, that a missing subtitle list stays null, and how
 * RendererSubtitle renders as text.
 */
package tv.zenriro.plugin.remoterenderer.api

import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RendererMediaItemTest {
    private fun roundTrip(item: RendererMediaItem): RendererMediaItem {
        val parcel = Parcel.obtain()
        item.writeToParcel(parcel, 0)
        // Rewinds the parcel so createFromParcel reads from the first written byte; without this,
        // reading would start at the end.
        parcel.setDataPosition(0)
        return RendererMediaItem.CREATOR.createFromParcel(parcel)
    }

    @Test
    fun itemAndSubtitlesCrossAParcelIntact() {
        val subtitle = RendererSubtitle(2, "Forced", "English").apply { url = "http://media.test/en.srt"; languageCode = "en" }
        val item = RendererMediaItem().apply {
            title = "Film"; description = "About"; thumbnail = "poster.jpg"; url = "film.mp4"; mimeType = "video/mp4"
            resumePoint = 90_500
            subtitles = mutableListOf(subtitle, RendererSubtitle(3, "Plain"))
        }
        val copy = roundTrip(item)
        assertEquals(listOf("film.mp4", "Film", "About", "poster.jpg", "video/mp4"), listOf(copy.url, copy.title, copy.description, copy.thumbnail, copy.mimeType))
        assertEquals(90_500L, copy.resumePoint)
        assertEquals(item.subtitles, copy.subtitles)
        // The second subtitle never set url or languageCode, so both come back null.
        assertEquals(listOf("http://media.test/en.srt" to "en", null to null), copy.subtitles!!.map { it.url to it.languageCode })
        assertNull(roundTrip(RendererMediaItem()).subtitles)

        // The language appears in parentheses only when present; an empty language prints the
        // label alone, and a default subtitle prints nothing.
        assertEquals(listOf("Forced (English)", "Plain", ""), listOf(subtitle, RendererSubtitle(3, "Plain", ""), RendererSubtitle()).map { it.toString() })
    }
}
