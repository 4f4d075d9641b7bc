/*
 * Describes one sub-topic's media links, title, type and unlock count, and lets it pass between
 * Android components through a Parcel by writing and reading its fields in one fixed order.
 */
package com.minovex.bussiness.collect.entity

import android.os.Parcel
import android.os.Parcelable
import com.minovex.base.baseutils.Inflatable

data class SubTopic(
    var thumbnail: String?,
    val cover: String?,
    val id: String,
    val main_color_file: String?,
    val music: String?,
    val position: String?,
    val title: String?,
    var unlock_count: Int,
    val video: String?,
    var type : String?
) : Inflatable, Parcelable {
    /**
     * This is not a constructor field, so equals, hashCode, copy and parceling all ignore it, and
     * it comes back null after unparceling.
     */
    var minThumbnail: String? = null

    /**
     * Writes the ten constructor fields in declaration order, and createFromParcel must read them
     * in the same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(thumbnail)
        out.writeString(cover)
        out.writeString(id)
        out.writeString(main_color_file)
        out.writeString(music)
        out.writeString(position)
        out.writeString(title)
        out.writeInt(unlock_count)
        out.writeString(video)
        out.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SubTopic> {
        override fun createFromParcel(parcel: Parcel): SubTopic {
            // The third string read is id, which is asserted non-null, so a null id written to the
            // parcel throws here.
            return SubTopic(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SubTopic?> {
            return arrayOfNulls(size)
        }
    }

}
