package com.almevia.android.ads

/**
 * A load, fill or show failure; codes come from AdErrorPool or from the ad server's "code".
 */
open class AdError @JvmOverloads constructor(
    val code: Int,
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
