/*
 * Carries one story scene across a Parcel, with its music, story_id, paint_id, status and optional
 * text entries. All six fields are constructor properties, so each takes part in data class
 * equality and is written in the order the Parcel constructor reads it.
 */
package com.minovex.bussiness.story.entity

import android.os.Parcel
import android.os.Parcelable
import com.minovex.base.baseutils.Inflatable

data class StorySceneInfo(var id: String,
                          var music: String?,
                          var story_id: String?,
                          var paint_id: String?,
                          var status: String?,
                          var text_content: List<TextContent>? = null)
    : Inflatable, Parcelable {
    /**
     * A null id in the Parcel makes the !! throw; text_content elements are rebuilt with
     * TextContent's class loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readArrayList(TextContent::class.java.classLoader) as MutableList<TextContent>?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(music)
        parcel.writeString(story_id)
        parcel.writeString(paint_id)
        parcel.writeString(status)
        parcel.writeList(text_content)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Required by Parcelable for rebuilding instances.
     */
    companion object CREATOR : Parcelable.Creator<StorySceneInfo> {
        override fun createFromParcel(parcel: Parcel): StorySceneInfo {
            return StorySceneInfo(parcel)
        }

        override fun newArray(size: Int): Array<StorySceneInfo?> {
            return arrayOfNulls(size)
        }
    }
}
