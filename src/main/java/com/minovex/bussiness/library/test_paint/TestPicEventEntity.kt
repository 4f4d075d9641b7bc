/*
 * Holds one picture event: creation time, picture id, action type and a changeable status.
 */
package com.minovex.bussiness.library.test_paint

import com.minovex.base.baseutils.Inflatable

data class TestPicEventEntity(
        val createTime: Long,
        /**
         * 图片id
         */
        val id: String,

        val actionType: String,

        var status: Int,
) : Inflatable
