/*
 * Shows "@<progress label> <count>", with the leading "@" replaced by an icon span. The span is
 * built once, sized by device level, and reused for later counts. Repeated calls with an unchanged
 * count do nothing.
 */
package com.minovex.bussiness.library.aldatix

import android.content.Context
import android.graphics.drawable.InsetDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import app.altevel.toPxInt
import com.minovex.App
import happy.paint.coloring.color.number.R
import logging.AppLogger

class AldaTixProgressTextView : androidx.appcompat.widget.AppCompatTextView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var iconSpan: ImageSpan? = null
    /**
     * Starting at -1 means the first call with any count other than -1 builds the text.
     */
    private var completeCount: Int = -1
    fun setCompleteCount(count: Int) {
        if (completeCount == count) {
            return
        }
        completeCount = count
        // The "@" is a one-character placeholder that the ImageSpan covers at index 0 to 1.
        val text = "@${App.instance().getString(R.string.aldatix_home_progress)} $count"
        AppLogger.debug("AldaTixProgressTextView", text)
        val span = SpannableString(text)
        if (iconSpan == null) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.aldatix_logo_sdw)
                ?: run {
                    setText(text)
                    return
                }
            val iconSize = when (App.resolveDeviceLevel()) {
                "small" -> 22.toPxInt()
                "large" -> 24.toPxInt()
                else -> 20.toPxInt()
            }
            drawable.setBounds(0, 0, iconSize, iconSize)
            val gap = 8.toPxInt()
            // An 8dp right inset leaves a gap between the icon and the label. The outer bounds are
            // widened by the same gap so the span reserves that width.
            val insetDrawable = InsetDrawable(drawable, 0, 0, gap, 0)
            insetDrawable.setBounds(0, 0, iconSize + gap, iconSize)
            iconSpan = ImageSpan(insetDrawable, ImageSpan.ALIGN_BOTTOM)
        }
        // The same span object is attached to each new SpannableString, and only the latest one is
        // shown.
        span.setSpan(iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        setText(span)
    }
}
