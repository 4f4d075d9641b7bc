/*
 * Lists the click-area modes a playable can use: MEDIA or ALL.
 */
package com.almevia.android.ads.internal.domain

enum class PlayableClickAreaMode {
    MEDIA, ALL
}
