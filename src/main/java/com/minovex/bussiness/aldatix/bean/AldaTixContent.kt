/*
 * Holds one content item read from JSON by Gson under the SerializedName keys, plus per-paint
 * progress kept in transient fields that Gson skips. completePaint, deletePaint and
 * calculateLocalPaints each write paintState, then recompute imageCompleteCount and isComplete
 * against paintIdList. calculateLocalPaints loads stored image states from the database and, once
 * every paint is complete, formats the latest update time. createLocalEntity serializes the whole
 * object into an ActivityInfoData record.
 */
package com.minovex.bussiness.aldatix.bean

import app.database.DatabaseHolder
import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable
import com.minovex.base.baseutils.JsonUtils
import com.minovex.bussiness.active.ActivityInfoData
import com.minovex.bussiness.library.entity.ImgEntityList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale

data class AldaTixContent(
    val id: String?,
    val title: String?,
    @SerializedName("background_image")
    val backgroundImage: String?,
    @SerializedName("pad_background_image")
    val padBackgroundImage: String?,
    val quote: String?,
    @SerializedName("quoted_by")
    val quotedBy: String?,
    @SerializedName("theme_color")
    val themeColor: String?,
    @SerializedName("background_color_from")
    val backgroundColorFrom: String?,
    @SerializedName("background_color_to")
    val backgroundColorTo: String?,
    @SerializedName("paint_id_list")
    var paintIdList: List<String>?,
    @SerializedName("popup_image")
    val popupImage: String?
) : Inflatable {
    @Transient
    var paintState: LinkedHashMap<String, Boolean>? = null

    // 已完成的图片数量
    @Transient
    var imageCompleteCount: Int = 0

    @Transient
    var isComplete: Boolean = false

    @Transient
    var completeTime: String = ""

    @Transient
    var showThumbnail: String? = null

    @Transient
    var thumbnailSize: Pair<Int, Int>? = null

    @Transient
    var imgEntityList: List<ImgEntityList>? = null

    var colorTimeSecond: Long = 0

    @Transient
    var colorCount: String = "0"

    @Transient
    var colorTime: String = "0"

    private fun calculateCompleteTime(time: Long) {
        if (isComplete) {
            val sdf = SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH)
            // The time is in seconds; multiplying by 1000 gives the milliseconds that Date
            // expects.
            val item = sdf.format(Date(time * 1000))
            completeTime = item
        }
    }

    fun getFinishCount(): Int {
        // Counts the entries marked true; a null map yields 0.
        return paintState?.values?.count { it } ?: 0
    }

    fun deletePaint(id: String) {
        // While paintState is null nothing is stored, but the counts are still recomputed.
        paintState?.put(id, false)
        updateCompleteState()
    }

    fun completePaint(vararg id: String) {
        paintState = paintState ?: linkedMapOf()
        paintIdList?.forEach { paintId ->
            if (id.contains(paintId)) {
                paintState!![paintId] = true
            }
        }
        updateCompleteState()
    }

    private fun updateCompleteState() {
        // The item is complete when the true entries equal the list size, e.g. 3 of 3; an empty
        // list counts as complete, and a null paintIdList leaves both fields unchanged.
        paintIdList?.let { id ->
            val completed = paintState?.filterValues { it }?.size ?: 0
            imageCompleteCount = completed
            isComplete = completed == id.size
        }
    }

    fun calculateLocalPaints() {
        paintIdList?.let { id ->
            val localData = DatabaseHolder.instance.database.imgStateDao().findByIds(id)?.filterNotNull()
            if (!localData.isNullOrEmpty()) {
                paintState = paintState ?: linkedMapOf()
                localData.forEach {
                    // Stored states overwrite any existing entry for the same id.
                    paintState!![it.id] = it.isComplete()
                }
                updateCompleteState()
                if (isComplete) {
                    // The list is known to be non-empty here, so maxBy always has an element; the
                    // newest u_time becomes the completion date.
                    calculateCompleteTime(localData.maxBy { it.u_time }.u_time)
                }
            }
        }
    }

    fun createLocalEntity(): ActivityInfoData? {
        // A null id is stored as "void", and any Throwable during serialization makes this return
        // null.
        return try {
            ActivityInfoData(
                id ?: "void",
                "ZEN_LIFE",
                JsonUtils.toJson(this)
            )
        } catch (e: Throwable) {
            null
        }
    }

    // Identity-based equality instead of the data class default
    override fun equals(other: Any?): Boolean {
        return this === other
    }

    override fun hashCode(): Int {
        return System.identityHashCode(this)
    }
}
