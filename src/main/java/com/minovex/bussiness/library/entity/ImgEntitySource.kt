/*
 * Holds one image's data as read from JSON by Gson, each constructor field tied by SerializedName
 * to its JSON key. The fields showThumbnail and progress have no key name, so Gson matches them by
 * their field names. region_zip defaults to null only when the object is built from Kotlin code.
 */
package com.minovex.bussiness.library.entity

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable
import kotlin.jvm.Transient

// image source
data class ImgEntitySource(
    @field:SerializedName("colored") val colored: String,
    @field:SerializedName("thumbnail") var thumbnail: String,
    @field:Expose var showThumbnail: String,
    @field:SerializedName("zip") val zip: String,
    @field:SerializedName("region_json_zip") val region_zip: String? = null,
    @field:SerializedName("line_type") val line_type: String,
    @field:SerializedName("size_type") val size_type: String,
    @field:SerializedName("color_type") val color_type: String,
    @field:Expose var progress:Float,
    @field:SerializedName("bgmusic") val bgMusic: String?,
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("description") val description: String?,
    @field:SerializedName("photo_url")  val photo_url: String?,
    @field:SerializedName("complete_url") var complete_url: String?,
    @field:SerializedName("difficulty")  val hardLevel: String?,
    @field:SerializedName("hidden_line")  val hiddenLine: Boolean?,
    @field:SerializedName("animation")  val animation: String?
) : Inflatable {

    /**
     * syncTime is declared outside the constructor, so the data class equals, hashCode, copy and
     * toString ignore it. The JVM transient flag also makes Gson skip it by default.
     */
    @Transient
    var syncTime: Long = 0
}
