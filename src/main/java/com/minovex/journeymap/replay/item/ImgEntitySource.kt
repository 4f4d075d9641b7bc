/*
 * Holds one image entry that Gson fills from JSON and that Android passes between components as a
 * Parcel. Gson matches properties by their serialized names. The Parcel constructor and
 * writeToParcel copy the same sixteen values in one fixed order, so both must change together
 * whenever a property is added, removed or moved.
 */
package com.minovex.journeymap.replay.item

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson maps the properties without SerializedName (isTest, progress and the three show fields)
 * under their own property names.
 */
data class ImgEntitySource(
    @SerializedName("colored") private val colored: String?,
    @SerializedName("thumbnail") private var thumbnail: String?,
    @SerializedName("zip") private val zip: String?,
    @SerializedName("line_type") private val line_type: String?,
    @SerializedName("size_type") private val size_type: String?,
    @SerializedName("color_type") private val color_type: String?,
    @Expose private var isTest: Boolean,
    @Expose private var progress: Float,
    @SerializedName("bgmusic") private val bgMusic: String?,
    @SerializedName("title") private val title: String?,
    @SerializedName("description") private val description: String?,
    @SerializedName("photo_url") private val photo_url: String?,
    @SerializedName("complete_url") private var complete_url: String?,
    @Expose private var showThumbnail: String?,
    @Expose private var showThumbnailLargeMode: String?,
    @Expose private var showDay: String?
) : Parcelable {

    /**
     * Reads in exactly the order writeToParcel writes: six strings, the isTest byte, the progress
     * float, then eight strings. Any mismatch shifts every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readByte() != 0.toByte(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(colored)
        parcel.writeString(thumbnail)
        parcel.writeString(zip)
        parcel.writeString(line_type)
        parcel.writeString(size_type)
        parcel.writeString(color_type)
        // isTest is written as 1 or 0, and the constructor turns any non-zero byte back into true.
        parcel.writeByte(if (isTest) 1 else 0)
        parcel.writeFloat(progress)
        parcel.writeString(bgMusic)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(photo_url)
        parcel.writeString(complete_url)
        parcel.writeString(showThumbnail)
        parcel.writeString(showThumbnailLargeMode)
        parcel.writeString(showDay)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparceling. newArray returns an array of nulls for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<ImgEntitySource> {
        override fun createFromParcel(parcel: Parcel): ImgEntitySource {
            return ImgEntitySource(parcel)
        }

        override fun newArray(size: Int): Array<ImgEntitySource?> {
            return arrayOfNulls(size)
        }
    }
}
