/*
 * Holds one paint record and carries it through Android Parcels. The parcel constructor reads the
 * fields in exactly the order writeToParcel writes them, with showThumbnail last.
 */
package com.minovex.journeymap.replay.entity

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class PaintEntity(
    val id: String,
    val thumbnail: String?,
    val zip_file: String?,
    val vector_zip_file: String?,
    val record_count: Int,
) : Parcelable {

    /**
     * The id is read with !!, so a null string in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
        showThumbnail = parcel.readString()
    }

    /**
     * Declared outside the primary constructor, so it is left out of equals, hashCode, toString
     * and copy.
     */
    var showThumbnail: String? = null

    companion object CREATOR : Parcelable.Creator<PaintEntity> {
        override fun createFromParcel(parcel: Parcel): PaintEntity {
            return PaintEntity(parcel)
        }

        override fun newArray(size: Int): Array<PaintEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The write order must match the read order in the parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(thumbnail)
        parcel.writeString(zip_file)
        parcel.writeString(vector_zip_file)
        parcel.writeInt(record_count)
        parcel.writeString(showThumbnail)
    }

    override fun describeContents(): Int {
        return 0
    }
}
