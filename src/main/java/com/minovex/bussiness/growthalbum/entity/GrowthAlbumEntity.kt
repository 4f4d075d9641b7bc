/*
 * Holds one growth-album item: its layout numbers, background and icon strings, description, id
 * and Logic collection state. It can also carry an optional albumAchInfo that is attached after
 * construction. The Parcel constructor must read fields in the same order writeToParcel writes
 * them, and the Logic is nested through its own CREATOR. compareTo sorts collected items ahead of
 * uncollected ones.
 */
package com.minovex.bussiness.growthalbum.entity

import android.os.Parcel
import android.os.Parcelable
import com.minovex.base.baseutils.Inflatable

data class GrowthAlbumEntity(
    val album_h: Int,
    val album_w: Int,
    val album_x: Int,
    val album_y: Int,
    val bg_h: Int,
    val bg_url: String,
    val icon: String,
    val bg_w: Int,
    val desc: String,
    val id: String,
    val logic: Logic,
    val ui_type: Int
) : Comparable<GrowthAlbumEntity>, Inflatable, Parcelable {

    /**
     * This is not a constructor property, so equals, hashCode, copy and the parcel all skip it; it
     * is null after unparceling.
     */
    var albumAchInfo: AlbumAchInfo? = null

    /**
     * The !! assertions throw if a string or the Logic is read back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable<Logic>(Logic::class.java.classLoader)!!,
        parcel.readInt()
    )

    // Collected albums come first; collected ones are ordered by their info's time
    override fun compareTo(other: GrowthAlbumEntity): Int {
        // When both items are collected, they sort ascending by collect time, and missing info
        // counts as 0. Times of 500 and 200 put the 200 item first.
        return if (this.logic.collected && other.logic.collected) {
            (this.albumAchInfo?.getCollectTime() ?: 0L).compareTo(other.albumAchInfo?.getCollectTime() ?: 0L)
        } else if (!this.logic.collected && !other.logic.collected) {
            // Two uncollected items compare equal, so a stable sort keeps their existing order.
            0
        } else {
            if (this.logic.collected) -1 else 1
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(album_h)
        parcel.writeInt(album_w)
        parcel.writeInt(album_x)
        parcel.writeInt(album_y)
        parcel.writeInt(bg_h)
        parcel.writeString(bg_url)
        parcel.writeString(icon)
        parcel.writeInt(bg_w)
        parcel.writeString(desc)
        parcel.writeString(id)
        parcel.writeParcelable(logic, flags)
        parcel.writeInt(ui_type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<GrowthAlbumEntity> {
        override fun createFromParcel(parcel: Parcel): GrowthAlbumEntity {
            return GrowthAlbumEntity(parcel)
        }

        override fun newArray(size: Int): Array<GrowthAlbumEntity?> {
            return arrayOfNulls(size)
        }
    }
}
