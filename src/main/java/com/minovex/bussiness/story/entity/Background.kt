/*
 * Holds a story background's picture, pixel size and opening text, and carries it between
 * components as a Parcelable; the CREATOR companion rebuilds it through the Parcel constructor.
 */
package com.minovex.bussiness.story.entity

import android.os.Parcel
import android.os.Parcelable
import com.minovex.base.baseutils.Inflatable

/** A story's background picture (src, its size in pixels) and the text shown before any scene. */
data class Background(val src: String?, val width: Int?, val height: Int?, val text: String?) :
    Inflatable, Parcelable {

    /**
     * Reads fields in the order writeToParcel writes them; width and height use readValue and
     * writeValue so a null size survives the round trip.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(src)
        parcel.writeValue(width)
        parcel.writeValue(height)
        parcel.writeString(text)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Background> {
        override fun createFromParcel(parcel: Parcel): Background = Background(parcel)
        override fun newArray(size: Int): Array<Background?> = arrayOfNulls(size)
    }
}
