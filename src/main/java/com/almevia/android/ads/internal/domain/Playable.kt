package com.almevia.android.ads.internal.domain

/**
 * As a data class, instances with equal fields compare and hash equal.
 */
internal data class Playable(
    val url: String,
    val clickAreaMode: PlayableClickAreaMode,
    val tapToTryFormat: PlayableTapToTryFormat
)
