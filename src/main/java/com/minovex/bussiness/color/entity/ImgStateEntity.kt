/*
 * Holds one image's saved id, progress, time and URL; the image counts as complete once progress
 * reaches 100.
 */
package com.minovex.bussiness.color.entity

import androidx.annotation.Keep
import androidx.annotation.NonNull

@Keep
data class ImgStateEntity(
    @NonNull var id: String,
    var progress: Float = 0f,
    var u_time: Long,
    var compete_url:String? = null
) {
    fun isComplete() = progress >= 100f
}
