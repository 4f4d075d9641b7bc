package com.minovex.bussiness.growthalbum.entity

/** What the user has of a growth album: when it was collected (time) and whether they were told. */
data class AlbumAchInfo(val id: String, val time: Long?, var alerted: Boolean = false) {
    fun getCollectTime(): Long = time ?: 0L
}
