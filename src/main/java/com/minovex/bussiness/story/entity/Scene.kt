package com.minovex.bussiness.story.entity

import android.os.Parcel
import android.os.Parcelable
import com.minovex.base.baseutils.Inflatable
import java.io.Serializable

/**
 * One scene of a story: the picture to color (scene_paint), where the scene's picture sits on the
 * story background (scene_graph, in background pixels), its status ("color_locked", "date_locked",
 * "inprogress", "complete") with the coloring progress, the day it unlocks (unlockDate, in
 * seconds) and its texts.
 */
data class Scene(
    val id: String?,
    var status: String?,
    var progress: Float,
    val unlockDate: Long,
    val scene_text: String?,
    val text_content: List<TextContent>?,
    val scene_paint: ScenePaint?,
    val scene_graph: SceneGraph?
) : Inflatable, Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readLong(),
        parcel.readString(),
        parcel.createTypedArrayList(TextContent),
        parcel.readSerializable() as ScenePaint?,
        parcel.readSerializable() as SceneGraph?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(status)
        parcel.writeFloat(progress)
        parcel.writeLong(unlockDate)
        parcel.writeString(scene_text)
        parcel.writeTypedList(text_content)
        parcel.writeSerializable(scene_paint)
        parcel.writeSerializable(scene_graph)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Scene> {
        override fun createFromParcel(parcel: Parcel): Scene = Scene(parcel)
        override fun newArray(size: Int): Array<Scene?> = arrayOfNulls(size)
    }
}

/** The picture a scene colors; showThumbnail is the local thumbnail of the user's coloring. */
data class ScenePaint(val id: String?, var showThumbnail: String?) : Serializable

/** Where a scene's picture (src) sits on the story background, in background pixels. */
data class SceneGraph(val src: String?, val left: Int?, val top: Int?, val width: Int?, val height: Int?) : Serializable
