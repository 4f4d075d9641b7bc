/*
 * Carries per-image event data: cost and hint counts, first-action flags, tag, category and a
 * source picture id, with JSON names fixed by the Gson annotations. It moves between Android
 * components as a Parcelable. writeToParcel writes each field in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. showPos sits outside
 * the primary constructor, is carried last in the parcel and feeds the rank value.
 */
package com.minovex.bussiness.common.db

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable

data class ImageEventEntity(
    @field:SerializedName("imgId")
    var imgId: String,
    @field:SerializedName("cost_time")
    var cost_time: Int? = null,
    @field:SerializedName("cost_hint")
    var cost_hint: Int? = null,
    @field:SerializedName("first_clk_color")
    var first_clk_color: Boolean? = null,
    @field:SerializedName("first_enter_color")
    var first_enter_color: Boolean? = null,
    @field:SerializedName("first_enter_complete")
    var first_enter_complete: Boolean? = null,
    @field:SerializedName("first_enter_preview")
    var first_enter_preview: Boolean? = null,
    @field:SerializedName("tag")
    var tag: String? = null,
    @field:SerializedName("first_download")
    var first_download: Boolean? = null,
    @field:SerializedName("first_download_video")
    var first_download_video: Boolean? = null,
    @field:SerializedName("first_share")
    var first_share: Boolean? = null,
    @field:SerializedName("first_share_video")
    var first_share_video: Boolean? = null,
    @field:SerializedName("category")
    var category: String? = null,
    @field:SerializedName("first_pic_start")
    var first_pic_start: Boolean? = null,
    @field:SerializedName("first_pic_end")
    var first_pic_end: Boolean? = null,
    @field:SerializedName("source_pic_id")
    var source_pic_id: String? = null,
) : Inflatable, Parcelable {

    /**
     * Declared in the class body, so the data class equals, hashCode, copy and toString ignore it,
     * and a copy() starts with showPos null.
     */
    var showPos: Int? = null

    /**
     * Reads must keep the exact order and kinds used in writeToParcel, or later values land in the
     * wrong fields. The imgId read throws if the parcel held null there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Int::class.java.classLoader) as? Int,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? Boolean,
        parcel.readValue(Boolean::class.java.classLoader) as? String
    ) {
            // Read after the primary constructor has run, matching showPos being written last.
            showPos = parcel.readValue(Int::class.java.classLoader) as? Int
    }

    /**
     * One-based position for categories containing "all": showPos 0 gives "1". Any other category,
     * or an unset showPos, gives "void".
     */
    val rank: String
        get() = if (category?.contains("all") == true && showPos != null) {
            (showPos!! + 1).toString()
        } else {
            "void"
        }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imgId)
        parcel.writeValue(cost_time)
        parcel.writeValue(cost_hint)
        parcel.writeValue(first_clk_color)
        parcel.writeValue(first_enter_color)
        parcel.writeValue(first_enter_complete)
        parcel.writeValue(first_enter_preview)
        parcel.writeString(tag)
        parcel.writeValue(first_download)
        parcel.writeValue(first_download_video)
        parcel.writeValue(first_share)
        parcel.writeValue(first_share_video)
        parcel.writeString(category)
        parcel.writeValue(first_pic_start)
        parcel.writeValue(first_pic_end)
        parcel.writeValue(source_pic_id)
        // Written after source_pic_id so the constructor can read it once the primary fields are
        // rebuilt.
        parcel.writeValue(showPos)
    }

    /**
     * No file descriptors are carried, so no content flags are set.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * 结束时间  大于0， 小于4小时，  不满足输出 error
     * */
    fun costTimeError(): Boolean {
        // A missing cost_time counts as 0, so it is reported as an error.
        val cost_time = cost_time ?: 0
        // 4 * 3600 is 14400, so a value of 14400 passes, while 14401 or 0 fails.
        return (cost_time <= 0) || (cost_time > 4 * 3600)
    }

    /**
     * Android looks up this CREATOR field to rebuild instances and arrays from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<ImageEventEntity> {
        override fun createFromParcel(parcel: Parcel): ImageEventEntity {
            return ImageEventEntity(parcel)
        }

        override fun newArray(size: Int): Array<ImageEventEntity?> {
            return arrayOfNulls(size)
        }
    }


}
