/*
 * Displays an achievement badge image with at most one visible corner marker: a count pill, a red
 * dot or a gift icon. setBadge chooses a placeholder from the stage's module type and loads the
 * medal URL through ImageLoader and Glide. Each marker view stays null until its setter first asks
 * to show it. onMeasure sizes the image and markers from this view's own measured size, and
 * onLayout centres every marker on one shared point. Each setter hides all markers before showing
 * its own, so markers never overlap.
 */
package com.minovex.bussiness.common.achievement.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.TextView

import com.minovex.App
import com.minovex.base.baseutils.MemoryUtil
import com.minovex.bussiness.achievement.entity.AchStage
import com.minovex.widget.ZCImageView
import com.minovex.widget.ZCTextView

import achievement2.AchDataHandlerImpl
import anim.fadeAnimator
import anim.setTextSizeSp
import app.dataclear.AppFonts
import app.image2.ImageLoader
import app.altevel.toPxFromFloat
import app.altevel.toPxInt
import paint.drawable.BufferedDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt

import happy.paint.coloring.color.number.R

class AchievementV2BadgeView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val image = ZCImageView(context, attrs)

    private var countView: TextView? = null
    private var redDotView: View? = null
    private var giftView: View? = null

    init {
        // onMeasure makes the image 10% wider than this view, so it reaches past the view's
        // bounds; disabling clipping lets that overflow draw.
        clipChildren = false
        addView(image, LayoutParams(-1, -1, Gravity.CENTER))
        // Shows the normal placeholder in the layout editor preview, where nothing is loaded.
        if (isInEditMode && image.drawable == null) {
            image.setImageResource(R.mipmap.achievement_v2_badge_placeholder_normal)
        }
    }

    /**
     * Centres the view's measured box on (cx, cy); a null marker is skipped. The half size uses
     * integer division, so a 9px-wide view at cx=56 spans 52 to 60.
     */
    private fun layoutCentered(cx: Float, cy: Float, view: View?) {
        view ?: return
        view.layout(
            (cx - view.measuredWidth / 2).roundToInt(),
            (cy - view.measuredHeight / 2).roundToInt(),
            (cx + view.measuredWidth / 2).roundToInt(),
            (cy + view.measuredHeight / 2).roundToInt()
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Corner markers are centred near the top-right corner of the badge
        val cx = (right - left) * 0.78571427f
        val cy = (bottom - top) * 0.21428572f
        // All three markers share this point; only one is visible at a time because every setter
        // calls clearCornerMarker first.
        layoutCentered(cx, cy, redDotView)
        layoutCentered(cx, cy, countView)
        layoutCentered(cx, cy, giftView)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // super measures every child first, so countView keeps its wrap-content width and its
        // minWidth height from that pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Both dimensions come from the width, so the image is square: a 100px view gives a
        // 110x110 image.
        image.measure(
            MeasureSpec.makeMeasureSpec((measuredWidth * 1.1).toInt(), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec((measuredWidth * 1.1).toInt(), MeasureSpec.EXACTLY)
        )
        // Integer arithmetic: a 72px view gives an 8px dot, and a 100px view gives 11px.
        redDotView?.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth * 8 / 72, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight * 8 / 72, MeasureSpec.EXACTLY)
        )
        // Replaces the wrap-content size from super; a 112px view gives a 20px gift icon.
        giftView?.measure(
            MeasureSpec.makeMeasureSpec(measuredWidth * 20 / 112, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(measuredHeight * 20 / 112, MeasureSpec.EXACTLY)
        )
    }

    fun setBadge(
        stage: AchStage?,
        width: Int = 0,
        height: Int = 0,
        widthFade: Boolean = false,
        reuseImageAsPlaceholder: Boolean = false,
        forceUseFinishMedal: Boolean = false
    ) {
        // Read before the pending request is cleared, so it can still serve as the placeholder
        // when reuseImageAsPlaceholder is set.
        val previousDrawable = image.drawable
        Glide.with(image).clear(image)
        val resid = placeholderResource(stage)
        // A null stage or an empty medal shows only the static placeholder and starts no load.
        if (stage?.compatMedal.isNullOrEmpty()) {
            image.setImageResource(resid)
            return
        }

        // finishedImgUrl can be empty even when compatMedal is not. The literal string below is
        // then passed instead, and error(resid) covers a failed load.
        val medal = if (forceUseFinishMedal) stage?.finishedImgUrl else stage?.compatMedal

        ImageLoader.loadDrawableOriginalInto(image, if (medal.isNullOrEmpty()) "IllegalUrl" else medal).let {
            (when {
                // Branches are tried in order. A 300ms cross-fade from the placeholder happens
                // only on mid-level memory devices, when the image is empty and widthFade is true.
                MemoryUtil.isMidLevel && image.drawable == null && widthFade -> {
                    it.placeholder(resid).transition(
                        DrawableTransitionOptions.withCrossFade(DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build())
                    )
                }

                // Keeps the old badge on screen until the new one is ready.
                previousDrawable != null && reuseImageAsPlaceholder -> it.placeholder(previousDrawable)
                else -> it.placeholder(resid)
            }).error(resid).also {
                // The default 0 for either dimension leaves sizing to Glide and the target view.
                if (width > 0 && height > 0) {
                    it.override(width, height).into(image)
                } else {
                    it.into(image)
                }
            }
        }
    }

    /**
     * Hides the markers but keeps them as children, so later setters can reuse them.
     */
    fun clearCornerMarker() {
        redDotView?.visibility = GONE
        countView?.visibility = GONE
        giftView?.visibility = GONE
    }

    /**
     * Fades run from 0 on all three markers, including hidden ones; visibility is not changed.
     */
    fun countAlpha(toAlpha: Float) {
        countView?.alpha = 0F
        redDotView?.alpha = 0F
        giftView?.alpha = 0F
        countView?.fadeAnimator(0f, toAlpha, 300L, interpolator = LinearInterpolator())
        redDotView?.fadeAnimator(0f, toAlpha, 300L, interpolator = LinearInterpolator())
        giftView?.fadeAnimator(0f, toAlpha, 300L, interpolator = LinearInterpolator())
    }

    /**
     * Passing v=false leaves every marker hidden.
     */
    fun setShowCount(v: Boolean, count: Int) {
        clearCornerMarker()
        if (v) {
            // On the first call countView is still null, so this does nothing; the new view starts
            // visible.
            countView?.visibility = VISIBLE
            countView = countView ?: ZCTextView(context, null).apply {
                background = ShadowBackground(this)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.black_alpha_0_6
                    )
                )
                setPadding(6.toPxInt(), 0, 6.toPxInt(), 0)
                typeface = AppFonts.boldFont
                gravity = Gravity.CENTER
                setTextSizeSp(App.pickByDeviceLevel(12f, 14f, 16f))
                minWidth = App.pickByDeviceLevel(20, 22, 24).toPxInt()
            }.apply {
                // Fixes the height to minWidth pixels, so the pill is never narrower than it is
                // tall.
                addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, minWidth))
            }
            countView?.text = "$count"
        }
    }

    fun setShowRedDot(v: Boolean) {
        clearCornerMarker()
        if (v) {
            redDotView?.visibility = VISIBLE
            // Added with default params; onMeasure gives it its size.
            redDotView = redDotView ?: View(context, null).apply {
                setBackgroundResource(R.drawable.achievement_v2_badge_reddot)
                addView(this)
            }
        }
    }

    fun setShowGift(v: Boolean) {
        clearCornerMarker()
        if (v) {
            giftView?.visibility = VISIBLE
            giftView = giftView ?: View(context, null).apply {
                setBackgroundResource(R.drawable.achievement_v2_badge_gift)
                addView(this, ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }
        }
    }

    /**
     * Releases only the badge image; the marker views are left as they are.
     */
    fun recycle() {
        ImageLoader.clearImage(image)
    }

    companion object {

        /**
         * Checks run in order. The old week badge type reuses the daily placeholder, and anything
         * else gets the normal one.
         */
        fun placeholderResource(stage: AchStage?) : Int {
            return when {
                AchDataHandlerImpl.isDailyType(stage?.parent?.moduleType) -> R.mipmap.achievement_v2_badge_placeholder_daily
                AchDataHandlerImpl.isWeeklyType(stage?.parent?.moduleType) -> R.mipmap.achievement_v2_badge_placeholder_weekly
                AchDataHandlerImpl.isOldWeekBadgeType(stage?.parent?.moduleType) -> R.mipmap.achievement_v2_badge_placeholder_daily
                else ->  R.mipmap.achievement_v2_badge_placeholder_normal
            }
        }
    }

    // Pill-shaped white background with a soft shadow for the count marker
    class ShadowBackground(private val view: ZCTextView) : BufferedDrawable(28) {
        /**
         * Draws white with a translucent black shadow, blurred 3dp and offset 2dp downward.
         */
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            setShadowLayer(3f.toPxFromFloat(), 0F, 2f.toPxFromFloat(), 0x3D000000)
            color = Color.WHITE
        }

        /**
         * Uses the text view's current size each draw. Corner radii equal to the height give the
         * pill rounded ends.
         */
        override fun drawContent(canvas: Canvas, isBuffering: Boolean) {
            canvas.drawRoundRect(
                0F,
                0F,
                view.width.toFloat(),
                view.height.toFloat(),
                view.height.toFloat(),
                view.height.toFloat(),
                paint
            )
        }
    }
}
