/*
 * Mutable record for one outgoing user sync change; every field is nullable and defaults to null.
 */
package com.minovex.bussiness.setting.sync.entity

import android.util.ArrayMap
import androidx.annotation.Keep

@Keep
data class UserPostSyncTypeData (
    var record_type : Int? = null,
    var client_side_u_time : Long? = null,
    var record_key : String? = null,
    var action : Int? = null,
    var data : ArrayMap<String, Any?>? = null
)
