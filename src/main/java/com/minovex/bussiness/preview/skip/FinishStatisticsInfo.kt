package com.minovex.bussiness.preview.skip

data class FinishStatisticsInfo(
    val data1: Data,
    val data2: Data,
) : ExcitationText {
    /**
     * One displayed statistic, counted up over animateDuration.
     */
    data class Data(
        val icon: Int,
        val text: Int,
        val value: Int,
        val unit: String?,
        val animateDuration: Long,
    )
}
