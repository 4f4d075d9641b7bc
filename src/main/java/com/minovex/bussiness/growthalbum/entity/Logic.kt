/*
 * Holds the rule values count, limit_count and type, plus a mutable collected flag that
 * GrowthAlbumEntity uses for sorting. It is parceled in the order count, limit_count, type, then
 * collected as a single byte.
 */
package com.minovex.bussiness.growthalbum.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.minovex.base.baseutils.Inflatable

data class Logic(
    val count: Int,
    val limit_count: Int = 0,
    val type: String,
    @Expose var collected: Boolean = false
) : Inflatable, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readByte() != 0.toByte()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(count)
        parcel.writeInt(limit_count)
        parcel.writeString(type)
        parcel.writeByte(if (collected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Logic> {
        override fun createFromParcel(parcel: Parcel): Logic {
            return Logic(parcel)
        }

        override fun newArray(size: Int): Array<Logic?> {
            return arrayOfNulls(size)
        }
    }
}
