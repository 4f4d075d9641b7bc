/*
 * Builds a rounded card of fixed search hints: a bold title, three bulleted hint lines and a
 * lighter closing line, stacked vertically. All children are created in init, and the order of the
 * addView calls is their order on screen. The background, the bullet dot and the two text sizes
 * each come from a small factory object handed to lazyNone. These factories read skin colors and
 * App.resolveDeviceLevel, and init reads the text colors once. As a result, the card reflects the
 * skin and device level in effect when the view is built.
 */
package com.minovex.bussiness.search.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import anim.getSkinColor
import anim.setTextSizeSp
import app.dataclear.AppFonts
import app.altevel.lazyNone
import app.altevel.toPx
import app.altevel.toPxFloat
import com.minovex.App
import happy.paint.coloring.color.number.R

class SearchTipsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private val bgDrawable by lazyNone(BackgroundDrawableFactory.instance)
    private val pointDrawable by lazyNone(PointDrawableFactory.instance)
    private val text1Size by lazyNone(Text1SizeFactory.instance)
    private val otherTextSize by lazyNone(OtherTextSizeFactory.instance)

    init {
        background = bgDrawable
        orientation = VERTICAL

        // The title uses the larger text size and text_02; its bottom padding of toPx(10)
        // separates it from the first hint.
        addView(AppCompatTextView(context).apply {
            text = context.getString(R.string.search_tips_title)
            setTextColor(getSkinColor(R.color.text_02))
            setTextSizeSp(text1Size)
            paint.typeface = AppFonts.boldFont
            setPadding(0, 0, 0, toPx(10))
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        // Shared by the three hint rows so that their bullets, gaps and indents line up.
        val drawablePadding = toPx(10)
        val paddingLeft = toPx(8)
        val paddingTop = toPx(2)

        addView(AppCompatTextView(context).apply {
            text = context.getString(R.string.search_tips_desc_1)
            setTextColor(getSkinColor(R.color.text_02))
            setTextSizeSp(otherTextSize)
            paint.typeface = AppFonts.semiBoldFont
            // With intrinsic bounds, the bullet is drawn at the size the point factory sets, left
            // of the text and separated from it by drawablePadding.
            setCompoundDrawablesWithIntrinsicBounds(pointDrawable, null, null, null)
            compoundDrawablePadding = drawablePadding
            setPadding(paddingLeft, paddingTop, 0, 0)
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        addView(AppCompatTextView(context).apply {
            text = context.getString(R.string.search_tips_desc_2)
            setTextColor(getSkinColor(R.color.text_02))
            setTextSizeSp(otherTextSize)
            paint.typeface = AppFonts.semiBoldFont
            setCompoundDrawablesWithIntrinsicBounds(pointDrawable, null, null, null)
            compoundDrawablePadding = drawablePadding
            setPadding(paddingLeft, paddingTop, 0, 0)
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        addView(AppCompatTextView(context).apply {
            text = context.getString(R.string.search_tips_desc_3)
            setTextColor(getSkinColor(R.color.text_02))
            setTextSizeSp(otherTextSize)
            paint.typeface = AppFonts.semiBoldFont
            setCompoundDrawablesWithIntrinsicBounds(pointDrawable, null, null, null)
            compoundDrawablePadding = drawablePadding
            setPadding(paddingLeft, paddingTop, 0, 0)
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))
        // The closing line uses text_03, the regular font and a larger top padding, which set it
        // apart from the bulleted hints.
        addView(AppCompatTextView(context).apply {
            text = context.getString(R.string.search_tips_desc_more)
            setTextColor(getSkinColor(R.color.text_03))
            setTextSizeSp(otherTextSize)
            paint.typeface = AppFonts.regularFont
            setPadding(0, toPx(16), 0, 0)
        }, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ))

        val padding = toPx(16)
        val paddingV = toPx(12)
        // Inner padding is 16 on the left and right and 12 on the top and bottom, both converted
        // by toPx, keeping the text away from the rounded corners.
        setPadding(padding, paddingV, padding, paddingV)

    }


    private class BackgroundDrawableFactory : () -> GradientDrawable {
        override fun invoke(): GradientDrawable {
            // Each invoke builds a new drawable, so the shared factory instance hands out separate
            // background objects.
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.RECTANGLE
            drawable.setColor(ColorStateList.valueOf(getSkinColor(R.color.bg_02)))
            drawable.cornerRadius = toPxFloat(12)
            return drawable
        }

        companion object {
            val instance = BackgroundDrawableFactory()
        }
    }

    private class PointDrawableFactory : () -> GradientDrawable {
        override fun invoke(): GradientDrawable {
            val drawable = GradientDrawable()
            drawable.shape = GradientDrawable.OVAL
            drawable.setColor(ColorStateList.valueOf(getSkinColor(R.color.text_02)))
            drawable.cornerRadius = toPxFloat(20)
            val pointSize = toPx(8)
            // setSize gives the oval its intrinsic width and height, which
            // setCompoundDrawablesWithIntrinsicBounds uses to size the bullet beside each hint.
            drawable.setSize(pointSize, pointSize)
            return drawable
        }

        companion object {
            val instance = PointDrawableFactory()
        }
    }

    private class Text1SizeFactory : () -> Float {
        override fun invoke(): Float {
            // Maps the device level to the title size: "large" gives 22, "small" gives 20 and any
            // other value gives 18. For the same level, the hint text below is always 2 smaller.
            return when (App.resolveDeviceLevel()) {
                "large" -> 22F
                "small" -> 20F
                else -> {
                    18F
                }
            }
        }

        companion object {
            val instance = Text1SizeFactory()
        }
    }

    private class OtherTextSizeFactory : () -> Float {
        override fun invoke(): Float {
            // Same mapping for the hint and closing lines: "large" gives 20, "small" gives 18 and
            // any other value gives 16.
            return when (App.resolveDeviceLevel()) {
                "large" -> 20F
                "small" -> 18F
                else -> {
                    16F
                }
            }
        }

        companion object {
            val instance = OtherTextSizeFactory()
        }
    }
}
