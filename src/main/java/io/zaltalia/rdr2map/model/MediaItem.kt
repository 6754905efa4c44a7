/*
 * A media link that Moshi reads from JSON and that Android can pass through a Parcel, which
 * carries only url.
 */
package io.zaltalia.rdr2map.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An image or a video link shown with a location.
 */
@JsonClass(generateAdapter = true)
data class MediaItem(
    @Json(name = "url") val url: String
) : Parcelable {

    /**
     * Writes only url, so createFromParcel must read exactly one string back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaItem> {
            // The !! holds because writeToParcel always writes a non-null url.
            override fun createFromParcel(source: Parcel): MediaItem = MediaItem(source.readString()!!)
            override fun newArray(size: Int): Array<MediaItem?> = arrayOfNulls(size)
        }
    }
}
