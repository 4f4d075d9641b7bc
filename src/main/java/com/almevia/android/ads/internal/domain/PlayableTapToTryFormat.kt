/*
 * Tap-to-try formats for a playable; ANIM is the only value.
 */
package com.almevia.android.ads.internal.domain

enum class PlayableTapToTryFormat {
    ANIM
}
