/*
 * Measures as usual, then replaces the height with width times ratio, so the height spec is
 * ignored.
 */
package com.minovex.bussiness.common.uikit

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view whose height follows its width by [ratio] (height / width, 1 = square).
 */
open class RatioImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : AppCompatImageView(context, attrs, defStyle) {

    var ratio = 1f
        set(value) {
            field = value
            // Remeasures so a new ratio shows at once.
            requestLayout()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The product is truncated: a 301 px width at ratio 0.5 gives 150.5, measured as 150 px
        // high.
        setMeasuredDimension(measuredWidth, (measuredWidth * ratio).toInt())
    }
}
