/*
 * Generic reply wrapper; isSuccess needs a non-null status with code 0.
 */
package com.minovex.network.bean

import androidx.annotation.Keep

@Keep
data class BaseResponse<T>(val status: ResponseStatus?, val data: T? = null) {
    fun isSuccess(): Boolean {
        return status?.code == 0
    }
}
