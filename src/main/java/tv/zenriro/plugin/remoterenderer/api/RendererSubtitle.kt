package tv.zenriro.plugin.remoterenderer.api

import android.os.Parcel
import android.os.Parcelable

/**
 * A subtitle to be played by a Renderer
 */
data class RendererSubtitle(var index: Int = 0, var name: String? = null, var language: String? = null): Parcelable {
    var url: String? = null
    var languageCode: String? = null

    override fun toString(): String {
        // Shows "name (language)" when a language is set, e.g. "Forced (English)", or
        // "(English)" with no name. Otherwise it shows the name alone, or "" when the name is null.
        return if (language.isNullOrEmpty()) name ?: "" else "${name ?: ""} ($language)".trimStart()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeString(name)
        parcel.writeString(language)
        parcel.writeString(url)
        parcel.writeString(languageCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads in write order: the three constructor fields first, then url and languageCode.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(),parcel.readString(),parcel.readString()) {
        url = parcel.readString()
        languageCode = parcel.readString()
    }

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Parcel requires.
     */
    companion object CREATOR : Parcelable.Creator<RendererSubtitle> {
        override fun createFromParcel(parcel: Parcel): RendererSubtitle {
            return RendererSubtitle(parcel)
        }

        override fun newArray(size: Int): Array<RendererSubtitle?> {
            return arrayOfNulls(size)
        }
    }
}
