package com.minovex.base.baseutils

import android.content.Context
import android.text.SpannableStringBuilder
import com.blankj.utilcode.util.SpanUtils

/**
 * Builds a styled text piece by piece: each style call applies to the text appended last. The
 * spans are made by utilcodex's SpanUtils.
 */
class XSpanUtils(context: Context) {
    private val spans = SpanUtils()

    fun append(text: CharSequence): XSpanUtils = apply { spans.append(text) }

    fun setForegroundColor(color: Int): XSpanUtils = apply { spans.setForegroundColor(color) }

    fun setBold(): XSpanUtils = apply { spans.setBold() }

    fun create(): SpannableStringBuilder = spans.create()
}
