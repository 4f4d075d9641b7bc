/*
 * Carries org and app ids, ppid, idfa, email and an API key.
 */
package com.almevia.msp.util

data class UserIdRequest(
    val org: Int,
    val app: Int,
    val ppid: String,
    val idfa: String,
    val email: String,
    val apiKey: String,
)
