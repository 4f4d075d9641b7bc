package com.minovex.bussiness.preview.view

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import java.util.Locale

/**
 * Applies the given typeface, faking bold and italic when the previous style needs them
 * but the typeface does not provide them.
 */
class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    private val language: String = Locale.getDefault().language

    private fun applyTypeface(paint: Paint) {
        val oldStyle: Int = paint.typeface?.style ?: 0
        // These are style bits that the previous typeface had and the new one lacks. For example,
        // old BOLD_ITALIC (3) and new ITALIC (2) give 3 and ~2 = 1, so only bold is faked.
        val fakeStyle = oldStyle and typeface.style.inv()
        if (fakeStyle and Typeface.BOLD != 0) {
            paint.isFakeBoldText = true
        }
        if (fakeStyle and Typeface.ITALIC != 0) {
            // A negative skew slants the glyphs to the right as a fake italic.
            paint.textSkewX = -0.25f
        }

        paint.typeface = typeface
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        applyTypeface(textPaint)
    }

    override fun updateDrawState(tp: TextPaint?) {
        tp?.let {
            applyTypeface(tp)
        }
    }

}
