/*
 * Carries one item's playback details across a Parcel: address, type, text, artwork, subtitles and
 * start offset. writeToParcel and the Parcel constructor must use the same field order, and
 * CREATOR rebuilds items through that constructor.
 */
package tv.zenriro.plugin.remoterenderer.api

import android.os.Parcel
import android.os.Parcelable

/**
 * A media item to be played by a Renderer
 */
class RendererMediaItem : Parcelable {
    var title : String? = null
    var description : String? = null
    var thumbnail : String? = null
    var url : String? = null
    var mimeType : String? = null
    var subtitles : MutableList<RendererSubtitle>? = null
    /**
     * -1 when unset. The controller copies this value unchanged in playMediaItem.
     */
    var resumePoint : Long = -1

    constructor()

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The order url, resumePoint, mimeType, title, thumbnail, description, subtitles must
        // match the reads in the Parcel constructor. A mismatch shifts every later field.
        parcel.writeString(url)
        parcel.writeLong(resumePoint)
        parcel.writeString(mimeType)
        parcel.writeString(title)
        parcel.writeString(thumbnail)
        parcel.writeString(description)
        parcel.writeTypedList(subtitles)
    }

    constructor(parcel: Parcel) {
        url = parcel.readString()
        resumePoint = parcel.readLong()
        mimeType = parcel.readString()
        title = parcel.readString()
        thumbnail = parcel.readString()
        description = parcel.readString()
        // Rebuilds the list written by writeTypedList with RendererSubtitle's creator. A null list
        // written there reads back as null.
        subtitles = parcel.createTypedArrayList(RendererSubtitle.CREATOR)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RendererMediaItem> = object : Parcelable.Creator<RendererMediaItem> {
            override fun createFromParcel(parcel: Parcel): RendererMediaItem {
                return RendererMediaItem(parcel)
            }

            override fun newArray(size: Int): Array<RendererMediaItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
