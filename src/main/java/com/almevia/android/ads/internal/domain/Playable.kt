/*
 * Groups a playable ad's URL with its click-area mode and tap-to-try format.
 */
package com.almevia.android.ads.internal.domain

data class Playable(
    val url: String,
    val clickAreaMode: PlayableClickAreaMode,
    val tapToTryFormat: PlayableTapToTryFormat
)
