package com.almevia.android.ads.internal.domain

/**
 * ANIM is the only value, so every playable carries this format.
 */
internal enum class PlayableTapToTryFormat {
    ANIM
}
