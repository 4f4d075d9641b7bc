/*
 * Describes one achievement reward picture, filled from JSON by the Gson field names and passed
 * between Android components as a Parcelable. The thumbnail and paintId getters first ask
 * AchBoundReplacer for a replacement and fall back to the stored values. writeToParcel and
 * createFromParcel move the five constructor fields in the same order, while parent is left out.
 */
package com.minovex.bussiness.achievement.entity

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable
import config.ResourceUrl
import achievement2.AchBoundReplacer

data class RewardPicEntity(
    @SerializedName("reward_type") var reward_type: String?,
    @SerializedName("paint_id") var paint_id: String?,
    @SerializedName("count") var count: Float = 0f,
    @SerializedName("thumbnail") private var thumbnailCompat: String?,
    var colored: String?
) : Parcelable, Inflatable {

    /**
     * Not parceled, so an object built by createFromParcel has parent null.
     */
    @Transient
    var parent: AchStage? = null

    /**
     * HINT rewards show the count truncated toward zero, e.g. 2.7f shows 2; every other type shows
     * 1.
     */
    val showCount get() = if (reward_type == "HINT") count.toInt() else 1

    val thumbnail: String?
        get() {
            val s = AchBoundReplacer.getReplacePicPath(this) ?: thumbnailCompat
            // Relative paths are resolved against the resource base URL
            if (s != null && !s.startsWith("http")) {
                return ResourceUrl.getBaseUrl() + s
            } else {
                return s
            }
        }

    val paintId: String?
        get() {
            return AchBoundReplacer.getReplacePicId(this) ?: paint_id
        }

    override fun describeContents(): Int {
        return 0
    }


    /**
     * The write order must match the read order in createFromParcel, or fields are read into the
     * wrong slots.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeString(reward_type)
            writeString(paint_id)
            writeFloat(count)
            writeString(thumbnailCompat)
            writeString(colored)
        }
    }


    class ParcelCreator : Parcelable.Creator<RewardPicEntity> {
        override fun createFromParcel(parcel: Parcel): RewardPicEntity {
            return RewardPicEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readFloat(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<RewardPicEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardPicEntity> = ParcelCreator()
    }
}
