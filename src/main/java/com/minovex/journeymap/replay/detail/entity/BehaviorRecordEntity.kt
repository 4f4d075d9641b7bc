/*
 * Describes one stored behavior recording, including its data file URL, and can travel through an
 * Android Parcel. The Parcel constructor reads the fields in exactly the order writeToParcel
 * writes them, and CREATOR lets the platform rebuild instances.
 */
package com.minovex.journeymap.replay.detail.entity

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BehaviorRecordEntity(
    val paint_id: String?,
    val luid: String,
    val c_time: Long?,
    val country: String?,
    val data_file_url: String,
    val platform: String?,
    val u_time: Long?,
    val user_id: String?,
    val id: String
): Parcelable {
    /**
     * luid, data_file_url and id use !!, so a null there throws; the nullable Longs use readValue
     * so null survives.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()!!,
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readValue(Long::class.java.classLoader) as? Long,
        parcel.readString(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paint_id)
        parcel.writeString(luid)
        // writeValue keeps a null timestamp distinct from any number.
        parcel.writeValue(c_time)
        parcel.writeString(country)
        parcel.writeString(data_file_url)
        parcel.writeString(platform)
        parcel.writeValue(u_time)
        parcel.writeString(user_id)
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = EntityCreator()
    }
    class EntityCreator: Parcelable.Creator<BehaviorRecordEntity> {
        override fun createFromParcel(parcel: Parcel): BehaviorRecordEntity {
            return BehaviorRecordEntity(parcel)
        }

        override fun newArray(size: Int): Array<BehaviorRecordEntity?> {
            return arrayOfNulls(size)
        }

    }
}
