/*
 * Lays out its children as a vertically centred row. If no background came from XML or a style, it
 * makes a rounded translucent dark one sized in dp.
 */
package com.minovex.bussiness.common.uikit.recyclerview

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout

/**
 * The rounded dark panel behind a toast's icon and text.
 */
open class ToastBgView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        // A background given in layout XML or a style is kept, and only a view without one gets
        // the rounded panel.
        if (background == null) {
            background = GradientDrawable().apply {
                setColor(Color.parseColor("#CC000000"))
                // This converts 12 dp to pixels, so at density 3 the corner radius is 36 px.
                cornerRadius = 12 * resources.displayMetrics.density
            }
        }
    }
}
