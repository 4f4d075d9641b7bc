package com.minovex.bussiness.common.ui.button

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.minovex.bussiness.common.ui.CommonNavIcon

/**
 * Round icon button of the coloring page (back, hint, reset, music).
 */
class BeltaVoCircleButton : CommonNavIcon {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    fun setIcon(drawable: Drawable?) {
        drawable?.let { setImageDrawable(it) }
    }
}
