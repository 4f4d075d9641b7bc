/*
 * Holds one picture record that Gson fills from JSON through the serialized names and that Android
 * can pass between components as a Parcelable. writeToParcel writes the fields in a fixed sequence
 * and the Parcel constructor reads them back in exactly that sequence, so any field added, removed
 * or reordered must change in both places together. The body properties activityContent and
 * colorCount do not travel through a parcel. Two helpers derive status from color_type and
 * progress.
 */
package com.minovex.bussiness.color.entity

import android.os.Parcel
import android.os.Parcelable
import android.util.ArrayMap
import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable
import com.minovex.bussiness.library.entity.Logic

data class ImgDetailEntity(
    @SerializedName("id")
    var id: String,
    @SerializedName("line_type")
    var line_type: String,
    @SerializedName("size_type")
    var size_type: String,
    @SerializedName("color_type")
    var color_type: String,

    @SerializedName("u_time")
    var u_time: Long,
    @SerializedName("c_time")
    var c_time: Long,
    @SerializedName("zipUrl")
    var zipUrl: String,
    @SerializedName("regionZipUrl")
    var regionZipUrl: String? = null,
    @SerializedName("coloredNumbers")
    var coloredNumbers: ArrayList<Int> = arrayListOf(),
    @SerializedName("progress")
    var progress: Float = 0f,

    @SerializedName("categories")
    var categories: List<String>,
    @SerializedName("attachInfo")
    var attachInfo: ArrayMap<String, String> = ArrayMap(),
    @SerializedName("thumbnail")
    var thumbnail: String? = null,
    @SerializedName("completeNum")
    var completeNum: MutableList<Int> = arrayListOf(),
    @SerializedName("bgmusic")
    var bgMusic: String? = null,

    @SerializedName("title")
    val title: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("photo_url")
    val photo_url: String? = null,
    @SerializedName("compete_url")
    var compete_url: String? = null,
    @SerializedName("operation_tag")
    var operation_tag: List<String>? = null,
    @SerializedName("deleted")
    var deleted: Boolean = false,
    @SerializedName("liked")
    var liked: Boolean = false,
    @SerializedName("syncState")
    var syncState: String? = null,
    @SerializedName("number_file")
    var numberFile: String? = null,
    @SerializedName("related_activity_id")
    var relatedActivityId: String? = null,
    @SerializedName("source")
    var source: String? = null,
    @SerializedName("difficulty")
    val hardLevel: String? = "NORMAL",
    @SerializedName("logic")
    var logic: Logic? = null,
    @SerializedName("hidden_line")
    var hiddenLine: Boolean? = null,
    @SerializedName("animation")
    var animation: String? = null
) : Inflatable, Parcelable {

    // Properties declared in the body are outside the data class's equals, hashCode, copy and
    // toString. After unparcelling, activityContent is null and colorCount is 0, because neither
    // is written; showPos is the only body property that is parcelled.
    var activityContent: Any? = null
    var colorCount = 0
    var showPos: Int? = null

    // logic, hiddenLine and animation are not parcelled and keep their defaults
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readArrayList(Int::class.java.classLoader) as ArrayList<Int>,
        parcel.readFloat(),
        parcel.createStringArrayList()!!,
        ArrayMap<String, String>().apply {
            // readHashMap returns a HashMap, which is copied into a new ArrayMap because the
            // constructor parameter is typed as ArrayMap; the cast to Map<String, String> is
            // unchecked.
            putAll(parcel.readHashMap(HashMap::class.java.classLoader) as Map<String, String>)
        },
        parcel.readString(),
        parcel.readArrayList(Int::class.java.classLoader) as MutableList<Int>,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readByte() == 1.toByte(),
        parcel.readByte() == 1.toByte(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
        // Read last, matching writeValue(showPos) at the end of writeToParcel; writeValue records
        // null, so the cast is to Int?.
        showPos = parcel.readValue(Int::class.java.classLoader) as Int?
    }

    // The order here must mirror the Parcel constructor argument by argument. For example, moving
    // thumbnail ahead of attachInfo would make the reader take the map's bytes as a string.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(line_type)
        parcel.writeString(size_type)
        parcel.writeString(color_type)
        parcel.writeLong(u_time)
        parcel.writeLong(c_time)
        parcel.writeString(zipUrl)
        parcel.writeString(regionZipUrl)
        // Written with writeList and read back with readArrayList, so the element type is carried
        // per item; completeNum follows the same pattern.
        parcel.writeList(coloredNumbers)
        parcel.writeFloat(progress)
        parcel.writeStringList(categories)
        parcel.writeMap(attachInfo)
        parcel.writeString(thumbnail)
        parcel.writeList(completeNum)
        parcel.writeString(bgMusic)
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(photo_url)
        parcel.writeString(compete_url)
        parcel.writeStringList(operation_tag)
        // Booleans travel as single bytes, 1 or 0; the reader treats only 1 as true.
        parcel.writeByte(if (deleted) 1 else 0)
        parcel.writeByte(if (liked) 1 else 0)
        parcel.writeString(syncState)
        parcel.writeString(numberFile)
        parcel.writeString(relatedActivityId)
        parcel.writeString(source)
        parcel.writeString(hardLevel)
        parcel.writeValue(showPos)
    }

    // Returns 0 because no file descriptors are written.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<ImgDetailEntity> {
        override fun createFromParcel(parcel: Parcel): ImgDetailEntity =
            ImgDetailEntity(parcel)

        /**
         * The framework fills the slots, so every element starts as null.
         */
        override fun newArray(size: Int): Array<ImgDetailEntity?> = arrayOfNulls(size)
    }

    fun isColoredPic(): Boolean {
        // An exact, case-sensitive match, so "colored" or any other value returns false.
        return color_type == "COLORED";
    }

    fun isComplete(): Boolean {
        // Progress is compared against 100, so it behaves as a percentage; 99.9 is incomplete, and
        // 100 or any higher value counts as complete.
        return progress >= 100
    }
}
