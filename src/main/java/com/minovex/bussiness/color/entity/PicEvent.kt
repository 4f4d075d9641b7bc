/*
 * Groups a preferences key constant with PicEventData, which holds five counters and an interrupt
 * flag that default to zero and false.
 */
package com.minovex.bussiness.color.entity

import androidx.annotation.Keep

@Keep
class PicEvent {

    companion object {
        const val PIC_EVENT_PREFERS_KEY = "pic_prefers_key"

    }


    @Keep
    data class PicEventData(
        var firstCount: Int = 0,
        var secondCount: Int = 0,
        var threeCount: Int = 0,
        var fourCount: Int = 0,
        var fiveCount: Int = 0,
        var isInterrupt: Boolean = false
    )
}
