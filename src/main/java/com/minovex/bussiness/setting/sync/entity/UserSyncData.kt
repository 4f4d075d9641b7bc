/*
 * One page of sync items; has_more defaults to false when omitted.
 */
package com.minovex.bussiness.setting.sync.entity

import androidx.annotation.Keep

@Keep
data class UserSyncData constructor(
    val items: List<UserSyncTypeData>?,
    val has_more: Boolean? = false
)
