/*
 * Synced record: key, type, status and both timestamps are required; only data may be null.
 */
package com.minovex.bussiness.setting.sync.entity

import androidx.annotation.Keep

@Keep
data class UserSyncTypeData constructor(
    val u_time: Long, val record_type: Int, val client_side_u_time: Long,
    val record_key: String,
    val status: String,
    val data: RecordFields?)
