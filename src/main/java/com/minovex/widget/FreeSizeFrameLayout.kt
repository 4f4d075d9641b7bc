package com.minovex.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** The frame of an achievement badge that the stage list scales; its children may grow past it. */
class FreeSizeFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    init {
        clipChildren = false
    }
}
