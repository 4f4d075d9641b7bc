/*
 * Decoded user ID reply, where code 0 means id is valid.
 */
package com.almevia.msp.util

internal data class UserIdResponse(
    val id: Long,
    val code: Int,
    val message: String,
)
