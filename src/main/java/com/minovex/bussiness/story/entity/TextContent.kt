/*
 * Holds one text entry with an optional show time and moves it through a Parcel. show_time is
 * written with writeValue, so a null survives the round trip.
 */
package com.minovex.bussiness.story.entity

import android.os.Parcel
import android.os.Parcelable
import com.minovex.base.baseutils.Inflatable

data class TextContent(val text: String?,
                       val show_time: Int?
)
    : Inflatable ,Parcelable
{
    // A body property, so it is left out of equality and is not parceled; a copy read from a
    // Parcel starts as false.
    var isAdded:Boolean=false


    constructor(parcel: Parcel) : this(
        parcel.readString(),
    parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeValue(show_time)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TextContent> {
        override fun createFromParcel(parcel: Parcel): TextContent {
            return TextContent(parcel)
        }

        override fun newArray(size: Int): Array<TextContent?> {
            return arrayOfNulls(size)
        }
    }
}
