/*
 * Kept enum of seven view tags, from NUM to CUSTOM.
 */
package com.minovex.paintcolor.entity

import androidx.annotation.Keep

@Keep
enum class ViewTag {
    NUM, LINE, EDIT, HINT, ANIMATION, BACKGROUND, CUSTOM
}
