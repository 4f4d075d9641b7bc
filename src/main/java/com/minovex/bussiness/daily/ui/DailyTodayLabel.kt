/*
 * Shows a skin-coloured label inside a FrameLayout whose children are clipped to a 12dp top-left
 * corner. The constructor inflates item_daily_today_label, whose first child must be a TextView,
 * then gives it a background rounded 24dp at the bottom-right and sizes it by device level.
 * onSizeChanged rebuilds the clip path that dispatchDraw applies. While attached, the view is
 * registered with SkinManager so that onThemeUpdate can repaint the background in the current skin
 * colour.
 */
package com.minovex.bussiness.daily.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.graphics.withClip
import anim.setLayoutSize
import com.minovex.App
import happy.paint.coloring.color.number.R
import app.altevel.toPxFromFloat
import app.altevel.toPxInt
import skin.SkinHelper
import app.skin.SkinManager
import theme.ThemeUpdatable

class DailyTodayLabel : FrameLayout, ThemeUpdatable {
    private val titleView: TextView
    private val clipPath = Path()


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.item_daily_today_label, this)
        titleView = getChildAt(0) as TextView

        val gDrawable = GradientDrawable()
        // The radii run top-left, top-right, bottom-right, bottom-left in x,y pairs, so only the
        // bottom-right corner is rounded.
        gDrawable.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 24f.toPxFromFloat(),24f.toPxFromFloat(), 0f, 0f)
        gDrawable.setColor(SkinHelper.instance.getSkinColor(R.color.primary_01))
        titleView.background = gDrawable

        val labelHeight = App.pickByDeviceLevel(24,28,32).toPxInt()
        val labelWidth = App.pickByDeviceLevel(60 ,69 ,79).toPxInt()
        // The TextView is twice the label height. With a top padding and a negative top margin
        // each equal to one label height, its upper half sits above the frame and the text lands
        // in the visible lower half.
        titleView.setLayoutSize(labelWidth, labelHeight * 2)
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, App.pickByDeviceLevel(14f, 16f, 18f))
        titleView.setPadding(0, labelHeight, 8.toPxInt(), 0)
        //titleView 向上偏移一个 labelHeight
        (titleView.layoutParams as LayoutParams).topMargin = -labelHeight
    }

    override fun dispatchDraw(canvas: Canvas) {
        //按左上圆角裁剪子 View
        canvas.withClip(clipPath) {
            super.dispatchDraw(canvas)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Paired with removal in onDetachedFromWindow, so the view is an observer only while it is
        // attached.
        SkinManager.instance.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        SkinManager.instance.removeObserver(this)
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        clipPath.reset()
        // Only the first radius pair, the top-left corner, is non-zero; the path is rebuilt on
        // each size change so the clip follows the new bounds.
        clipPath.addRoundRect(0f,0f, w.toFloat(), h.toFloat(),floatArrayOf(12f.toPxFromFloat(),12f.toPxFromFloat(),
            0f,0f,0f,0f,0f,0f), Path.Direction.CW)
    }

    /**
     * Builds a fresh drawable of the same shape so its colour comes from the skin now in effect.
     */
    override fun onThemeUpdate() {
        titleView.let {
            val gDrawable = GradientDrawable()
            gDrawable.cornerRadii = floatArrayOf(0f, 0f, 0f, 0f, 24f.toPxFromFloat(),24f.toPxFromFloat(), 0f, 0f)
            gDrawable.setColor(SkinHelper.instance.getSkinColor(R.color.primary_01))
            it.background = gDrawable
        }
    }
}
