/*
 * Holds a nullable list of PaintEntity records in one container.
 */
package com.minovex.journeymap.replay.entity

import androidx.annotation.Keep

@Keep
data class PaintListData(
    val data: List<PaintEntity>?,
)
