/*
 * Status block of a reply; code 0 means success, null does not.
 */
package com.minovex.network.bean

import androidx.annotation.Keep

@Keep
data class ResponseStatus(val code: Int? = 0, val message: String? = null)
