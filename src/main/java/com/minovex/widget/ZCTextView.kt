/*
 * Text view that, in the layout editor, writes missing or superfluous XML attributes into its text
 * on a red background. It also applies optional auto-size and single-line modes from its
 * styleable. For the courgette_regular font it draws its text layout itself, aligned by vertical
 * gravity. customDrawState null means the custom path is untried, true means it worked, and false
 * means the stock onDraw is used; setTypeface recomputes it.
 */
package com.minovex.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import anim.setAutoSizeTextPx
import happy.paint.coloring.color.number.R
import logging.AppLogger
import util.FloatRounder

open class ZCTextView(context: Context, attrs: AttributeSet?) :
    AppCompatTextView(context, attrs) {

    init {
        // Layout editor only: flag missing required attributes and superfluous ones
        if (isInEditMode && attrs != null && Build.VERSION.SDK_INT >= 28) {
            // Maps the two namespace URIs to the prefixes used in the keys below; any other
            // namespace yields the prefix null.
            val map = mapOf(
                "http://schemas.android.com/apk/res/android" to "android",
                "http://schemas.android.com/apk/res-auto" to "app"
            )
            val superfluousAttrs = mutableMapOf(
                "android:lines" to false
            )
            val mustList = mutableListOf(
                "android:textColor",
                "android:textSize",
                "app:fontFamily"
            )
            attrs?.run {
                for (i in 0..attributeCount - 1) {
                    // Each present attribute is removed from the required list and marks any
                    // superfluous key it matches.
                    mustList.remove("${map[getAttributeNamespace(i)]}:${getAttributeName(i)}")
                    if (superfluousAttrs.containsKey("${map[getAttributeNamespace(i)]}:${getAttributeName(i)}"))
                        superfluousAttrs["${map[getAttributeNamespace(i)]}:${getAttributeName(i)}"] = true
                }
            }

            val presentSuperfluous = superfluousAttrs.filter { it.value }
            if (presentSuperfluous.isNotEmpty()) {
                text = presentSuperfluous.keys.joinToString(prefix = "多余: ")
                background = ColorDrawable(Color.RED)
            }
            // Checked last, so a missing-attribute message replaces a superfluous one.
            if (mustList.isNotEmpty()) {
                text = mustList.joinToString(prefix = "缺少: ")
                background = ColorDrawable(Color.RED)
            }
        }


        includeFontPadding = false
        context.obtainStyledAttributes(attrs, R.styleable.ZCTextView).apply {
            // Passes the current text size, rounded by FloatRounder.
            if (getBoolean(0, false)) {
                this@ZCTextView.setAutoSizeTextPx(FloatRounder.round(textSize))
            }
            if (getBoolean(1, false)) {
                // Keeps the horizontal gravity, forces vertical centering and truncates to one
                // line ending in an ellipsis.
                gravity = (gravity and Gravity.HORIZONTAL_GRAVITY_MASK) or Gravity.CENTER_VERTICAL
                ellipsize = TextUtils.TruncateAt.END
                setLines(1)
            }
            recycle()
        }
    }

    private fun drawLayoutAligned(canvas: Canvas) {
        val compoundPaddingLeft = compoundPaddingLeft.toFloat()
        // Vertical offset: with height 100, extended paddings 10 and 10 and layout height 40,
        // centered gravity gives (10+100-10-40)/2 = 30.
        val gravity = this.gravity and Gravity.VERTICAL_GRAVITY_MASK
        val height = when (gravity) {
            Gravity.TOP -> extendedPaddingTop.toFloat()
            Gravity.BOTTOM -> (this.height - extendedPaddingBottom - layout.height).toFloat()
            else -> (extendedPaddingTop + this.height - extendedPaddingBottom - layout.height).toFloat() / 2
        }

        val layout: Layout = this.layout
        // Restoring in finally undoes the translation even when drawing throws.
        val count = canvas.save()
        try {
            canvas.translate(compoundPaddingLeft, height)
            // The layout draws with this view's text paint, so it needs the current state color.
            paint.color = currentTextColor
            drawByLayout(layout,canvas)
        } finally {
            canvas.restoreToCount(count)
        }
    }

    //region 修复垂直排列 允许重写自护定制
    protected open fun drawByLayout(layout: Layout, canvas: Canvas) {
        layout.draw(canvas)
    }

    private var customDrawState: Boolean? = null

    /**
     * The null field initializer overwrites whatever setTypeface computed during the superclass
     * constructor, so the state is recomputed here.
     */
    init {
        customDrawState = drawStateFor(typeface)
    }

    private fun drawStateFor(tf: Typeface?): Boolean? = if (tf == null) false
    else ResourcesCompat.getFont(context, R.font.courgette_regular).let {
        if (tf == it)
            null
        else false
    }

    override fun onDraw(canvas: Canvas) {
        when (customDrawState) {
            null -> {
                try {
                    drawLayoutAligned(canvas)
                    // Success is remembered, so later draws skip the try.
                    customDrawState = true
                } catch (e: Throwable) {
                    AppLogger.debug("ZCTextView", "onDraw: ", e)
                    // After a failure the stock drawing is used until setTypeface recomputes the
                    // state.
                    customDrawState = false
                    invalidate()//重绘时 走false 逻辑
                }
            }
            true -> drawLayoutAligned(canvas)
            false -> super.onDraw(canvas)
        }
    }//endregion

    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(tf, style)
        customDrawState = drawStateFor(tf)
    }
}
