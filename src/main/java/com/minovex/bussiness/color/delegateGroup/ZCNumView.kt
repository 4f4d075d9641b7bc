/*
 * Decides which region numbers are drawn on top of a NumView and at what text size. Sizing runs in
 * two stages: initNumSizeNew measures each unfilled region's label on a background dispatcher and
 * stores a per-region cap in textMaxSize, then updateRegionTextSizes scales that cap by the
 * current zoom and sets drawNum. Values read from AbTestHelper, plus a static switch shared by
 * every instance, decide whether numbers are tinted by selection, the zoom below which small
 * numbers hide, and whether numbers show before zooming in.
 */
package com.minovex.bussiness.color.delegateGroup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.text.TextPaint
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.view.NumView
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.abtest2.AbTestHelper

class ZCNumView(context: Context, sWidth: Float, sHeight: Float) :
    NumView(context, sWidth, sHeight) {

    /**
     * Zoom level below which numbers smaller than mLimitTextSize are hidden; 0 means not yet
     * computed.
     */
    private var minNumScale = 0f

    private val mUnSelectColor by lazy {
        ContextCompat.getColor(context, R.color.black_alpha_0_2)
    }

    companion object {
        private var mDefaultAnimation = false
        /**
         * True only when the trimmed string is exactly "a"; it is read once and then cached.
         */
        val playingNumberFlag by lazy {
            val value = AbTestHelper.getString("color_playing_number")
            value?.trim() == "a"
        }
        /**
         * Values outside 1..20 fall back to 19, so 0 gives 19 while 5 stays 5.
         */
        val pageNumberLimit by lazy {
            val limit =
                AbTestHelper.getFloat("color_playing_page_number")
            if (limit < 1f || limit > 20f) {
                19f
            } else limit
        }

        /**
         * Static, so it applies to every ZCNumView at once.
         */
        fun setNumberEnabled(enabled: Boolean) {
            mDefaultAnimation = enabled
        }
    }

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        // While zoomed out below mDefaultScale, numbers are skipped unless setNumberEnabled(true)
        // was called.
        if (!mDefaultAnimation && mDefaultScale > mCurrentScale ) {
            return
        }
        super.drawContent(canvas, matrix, colorData)
    }

    override fun initNumSize() {
        maxScale = 0f
        initNumSizeNew()
    }

    private fun initNumSizeNew() {
        val activity = context
        // Sizing only runs when the context is a LifecycleOwner, so the work is cancelled along
        // with that owner; otherwise no textMaxSize is assigned here.
        if (activity is LifecycleOwner) {
            activity.lifecycleScope.launch {
                // Measure region text sizes off the main thread, then refresh on return
                withContext(Dispatchers.Default) {
                    initMaxScale()
                    // The loop runs over a copied list, but the RegionInfo objects inside it are
                    // the shared ones and are changed in place.
                    val regionList = ArrayList<RegionInfo>()
                    mColorData?.notFilledRegions?.let {
                        regionList.addAll(it)
                    }
                    val currentPageScale = mColorData?.numScale ?: 1f
                    // Page scales below 1 are raised to 1, so a small page never shrinks the space
                    // available to a label.
                    val numberScale = currentPageScale.coerceAtLeast(1f)
                    val textPaint = TextPaint()
                    textPaint.textAlign = Paint.Align.CENTER
                    textPaint.isAntiAlias = true
                    for (item in regionList) {
                        item.c?.let { center ->
                            val maxRegionSize = center.s * 2 * maxScale * mCenterScale * numberScale
                            // Labels show n plus one, so n 0 displays as 1.
                            item.txt = (item.n + 1).toString()
                            textPaint.textSize = mMaxTextSize
                            val textWidth = textPaint.measureText(item.txt)
                            val textHeight = -textPaint.ascent() + textPaint.descent()
                            item.initTextBoundsFactor(textPaint, textHeight)
                            val maxSizeOfText = textHeight.coerceAtLeast(textWidth)
                            if (maxSizeOfText <= maxRegionSize) {
                                item.textMaxSize = mMaxTextSize
                            } else {
                                // Shrinks in proportion: with mMaxTextSize 40, maxRegionSize 30
                                // and maxSizeOfText 60, the cap becomes 20.
                                val maxTextSize =
                                    (mMaxTextSize * maxRegionSize / maxSizeOfText)
                                // Caps below mLimitTextSize are raised to a floor chosen by region
                                // size, with separate minimums under 0.8 and under 1.
                                if (maxTextSize < mLimitTextSize) {
                                    val minTextSize: Float = when {
                                        maxRegionSize < 0.8F -> {
                                            mMinTextSizeForSmallest0
                                        }
                                        maxRegionSize < 1F -> {
                                            mMinTextSizeForSmallest1
                                        }
                                        else -> {
                                            minMaxScaleTextSize
                                        }
                                    }
                                    item.textMaxSize = maxTextSize.coerceAtLeast(minTextSize)
                                } else {
                                    item.textMaxSize = maxTextSize
                                }
                            }
                        }
                    }
                    regionList
                }
                // Back on the main thread, sizes are applied for the current zoom and the view
                // redraws.
                calculateTxtSize()
                invalidate()
            }
        }

    }

    override fun calculateTxtSize() {
        updateRegionTextSizes()
    }

    override fun onDrawNum(
        canvas: Canvas,
        regionInfo: RegionInfo,
        maxScale: Float,
        matrix: Matrix?
    ) {
        // With the flag off, mTextPaint keeps whatever color it already had.
        if (playingNumberFlag) {
            mTextPaint.color = if (regionInfo.selected ==  true) {
                Color.BLACK
            } else {
                mUnSelectColor
            }
        }
        super.onDrawNum(canvas, regionInfo, maxScale, matrix)
    }

    private fun updateRegionTextSizes() {
        initMaxScale()
        // Worked once; for example, a limit of 19 with mDefaultScale 0.5 gives 9.5.
        if (minNumScale == 0f) {
            minNumScale = pageNumberLimit * mDefaultScale
        }
        val currentPageScale = mColorData?.numScale ?: 1f
        val numberScale = if (currentPageScale < 1f) {
            1f
        } else {
            currentPageScale
        }
        mColorData?.notFilledRegions?.forEach { regionInfo ->
            if (regionInfo.filling != true && regionInfo.c != null) {
                if (regionInfo.textMaxSize > 0) {
                    // Text grows linearly with zoom and reaches textMaxSize when mCurrentScale
                    // equals maxScale, so a textMaxSize of 20 at half of maxScale gives 10.
                    regionInfo.txtSize =
                        regionInfo.textMaxSize * mCurrentScale / maxScale
                    // A number is hidden only when the view is both below minNumScale and the text
                    // is under mLimitTextSize.
                    if (mCurrentScale < minNumScale && regionInfo.txtSize < mLimitTextSize) {
                        regionInfo.drawNum = (false)
                        return@forEach
                    }
                    // Uses s times the cube of numberScale; only values between 1 and 6 with a
                    // factor above 1 are enlarged, so s 2 at numberScale 1 qualifies.
                    val region = regionInfo.c!!.s * numberScale * numberScale * numberScale
                    if (region < 6 && region > 1f && regionInfo.factor > 1f ) {
                        regionInfo.txtSize *= regionInfo.factor
                    }
                    regionInfo.drawNum = true
                }
            }
        }
    }
}
