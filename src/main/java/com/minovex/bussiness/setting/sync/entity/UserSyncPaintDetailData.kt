/*
 * Pairs a library image entity with its optional user sync record, which defaults to null.
 */
package com.minovex.bussiness.setting.sync.entity

import androidx.annotation.Keep
import com.minovex.bussiness.library.entity.ImgEntity

@Keep
data class UserSyncPaintDetailData constructor(
    val paint_item: ImgEntity?,
    val user_data: UserSyncTypeData? = null
)
