/*
 * Draws each unfilled region's number over the image, sized to fit the region and to the current
 * zoom. When the source size is set, initNumSize works on a background dispatcher to give every
 * region its label and its largest text size, taken from the region's radius at maxScale.
 * calculateTxtSize then scales those sizes to mCurrentScale and sets drawNum; matrixChange repeats
 * this after scale changes. drawContent draws only regions with drawNum set, and onDrawNum skips
 * those outside the view bounds. All these steps share the RegionInfo fields txt, textMaxSize,
 * txtSize and drawNum, and maxScale, which is computed once on first need.
 */
package com.minovex.paintcolor.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.text.TextPaint
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.minovex.paintcolor.config.PaintMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.entity.ViewTag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.logging.Logger2
import com.minovex.App

open class NumView(
    context: Context,
    sWidth: Float,
    sHeight: Float
) : NormalImageView(context, sWidth, sHeight, ViewTag.NUM) {

    /**
     * Centred alignment makes the x given to drawText the horizontal middle of the number; the
     * typeface is set only when the UI config has one.
     */
    open val mTextPaint: TextPaint by lazy {
        TextPaint().apply {
            textAlign = Paint.Align.CENTER
            isAntiAlias = true
            color = Color.BLACK
            mUiConfig.typeface?.let { typeface = it }
        }
    }
    open val mDebugTextPaint: TextPaint by lazy {
        TextPaint().apply {
            textAlign = Paint.Align.LEFT
            isAntiAlias = true
            textSize = 12 * mDensity
            color = Color.BLACK
        }
    }
    private val mTestPaint by lazy {
        Paint().apply {
            color = Color.GRAY
        }
    }
    /**
     * The dp size for tablet or phone, in pixels, times GestureView.textScaleFactor(); this is the
     * text size a number has at maxScale.
     */
    open val mMaxTextSize: Float by lazy {
        val screenTextSize = if (App.isTablet()) {
            mUiConfig.tabletMaxTextSizeDp * mDensity
        } else {
            mUiConfig.maxTextSizeDp * mDensity
        }
        screenTextSize * GestureView.textScaleFactor()
    }

    open val mCenterScale: Float by lazy {
        if (App.isTablet()) {
            mUiConfig.tabletCenterScale
        } else {
            mUiConfig.centerScale
        }
    }
    open val mLimitTextSize: Float by lazy {
        if (App.isTablet()) {
            mUiConfig.tabletLimitTextSizeDp * mDensity
        } else {
            mUiConfig.limitTextSizeDp * mDensity
        }
    }

    // 6dp
    open val mMinTextSizeForSmallest0: Float by lazy {
        6 * mDensity
    }

    // 9dp
    open val mMinTextSizeForSmallest1: Float by lazy {
        9 * mDensity
    }

    /**
     * The lowest txtSize for regions whose sizeRatio is at least 1.
     */
    open var minMaxScaleTextSize = mDensity * mUiConfig.minMaxScaleTextSizeDp

    // right bound for drawing numbers, in view coordinates
    open var horizontalLimit = width.toFloat()

    // bottom bound for drawing numbers, in view coordinates
    open var verticalLimit = height.toFloat()

    // reused buffer for mapped number positions
    open val tempDstXY = FloatArray(2)

    /**
     * Zero means not yet computed; initMaxScale fills it.
     */
    open var maxScale = 0f

    /**
     * Widens the right and bottom bounds by half the largest number size at the current zoom.
     * Example: mMaxTextSize 40 and mCurrentScale = maxScale/2 give an offset of 10, so a width of
     * 1080 gives 1090.
     */
    private fun updateLimits() {
        val offset = mMaxTextSize / 2 * mCurrentScale / maxScale
        horizontalLimit = (offset + width)
        verticalLimit = (offset + height)
    }

    // 缩放比时更新数字
    open fun calculateTxtSize() {
        initMaxScale()
        val numScale = mColorData?.numScale ?: 1f
        // A numScale below 1 counts as 1.
        val numScaleThreshold = numScale.coerceAtLeast(1f)
        mColorData?.notFilledRegions?.forEach {
            // Skips regions being filled, regions without a centre, and regions that initNumSize
            // has not sized yet (textMaxSize 0).
            if (it.filling != true && it.c != null && it.textMaxSize > 0) {
                // Grows linearly with zoom and equals textMaxSize at maxScale. Example: 30 at a
                // third of maxScale gives 10.
                it.txtSize = it.textMaxSize * mCurrentScale / maxScale
                // Below 95% of maxScale, numbers under mLimitTextSize are hidden. Near full zoom
                // they are kept and lifted to a floor instead.
                if (mCurrentScale < maxScale * 0.95) {
                    if (it.txtSize < mLimitTextSize) {
                        it.drawNum = false
                        return@forEach
                    }
                }
                // Example: radius 0.5 with threshold 1 gives 0.5, which is under 0.8, so the floor
                // is 6dp.
                val sizeRatio = it.c!!.s * numScaleThreshold * numScaleThreshold
                it.txtSize = it.txtSize.coerceAtLeast(
                    when {
                        sizeRatio < 0.8f -> mMinTextSizeForSmallest0
                        sizeRatio < 1.0f -> mMinTextSizeForSmallest1
                        else -> minMaxScaleTextSize
                    }
                )
                val scaledRatio = sizeRatio * numScaleThreshold
                // The factor applies only when scaledRatio is strictly between 1 and 6. It comes
                // after the floor, so it can push the size above it.
                if (scaledRatio < 6f && scaledRatio > 1f && it.factor > 1f) {
                    it.txtSize *= it.factor
                }
                it.drawNum = true
            }
        }
    }

    override fun drawContent(canvas: Canvas, matrix: Matrix, colorData: ColorData?) {
        initMaxScale()
        // horizontalLimit was read from width when the view was built. While it is still below the
        // current width, the bounds are recomputed before drawing.
        if (horizontalLimit < width) {
            updateLimits()
        }
        colorData?.notFilledRegions?.forEach {
            if (it.filling != true && it.drawNum) {
                onDrawNum(canvas, it, maxScale, mMatrix)
            }
        }
        // Debug overlay: paint mode, density, view size, source size and zoom relative to
        // mDefaultScale, drawn just below topInset.
        if (App.isDebugBuild()) {
            canvas.drawText(
                buildString {
                    append(
                        when (colorData?.paintMode) {
                            PaintMode.VECTOR -> "VECTOR"
                            PaintMode.SVG -> "SVG"
                            else -> "PDF"
                        }
                    )
                    append('|')
                    append(mDensity)
                    append('|')
                    append(width)
                    append('x')
                    append(height)
                    append('|')
                    append(sWidth)
                    append('x')
                    append(sHeight)
                    append('|')
                    append(mCurrentScale / mDefaultScale)
                },
                36f,
                (mUiConfig.topInset + 30).toFloat(), mDebugTextPaint
            )
        }
    }

    /**
     * Later calls keep the first computed value.
     */
    open fun initMaxScale() {
        if (maxScale == 0f) {
            maxScale = maxScale()
        }
    }

    open fun initNumSize() {
        (context as? LifecycleOwner)?.lifecycleScope?.launch {
            // Measuring runs off the main thread. The calls after withContext run back in the
            // lifecycle scope. Nothing happens if the context is not a LifecycleOwner.
            withContext(Dispatchers.Default) {
                initMaxScale()
                // The list is a copy, but it holds the same RegionInfo objects, so the writes
                // below reach mColorData's regions.
                val localList = mutableListOf<RegionInfo>().apply {
                    mColorData?.notFilledRegions?.let {
                        addAll(it)
                    }
                }
                val numScale = mColorData?.numScale ?: 1f
                val numScaleThreshold = numScale.coerceAtLeast(1f)
                val textPaint = TextPaint().apply {
                    textAlign = Paint.Align.CENTER
                    isAntiAlias = true
                }
                localList.forEach {
                    it.c?.s?.let { radius ->
                        val maxRectSize = (radius * 2 * maxScale * mCenterScale * numScaleThreshold).toInt()
                        // Labels are one-based.
                        it.txt = "${it.n + 1}"
                        textPaint.textSize = mMaxTextSize
                        val textWidth = textPaint.measureText(it.txt)
                        val textHeight = -textPaint.ascent() + textPaint.descent()
                        it.initTextBoundsFactor(textPaint, textHeight)
                        // The larger of text width and height must fit a square of side
                        // maxRectSize: the diameter at maxScale, scaled by mCenterScale and the
                        // threshold, truncated to an integer. Example: mMaxTextSize 40, extent 50
                        // and maxRectSize 30 give 24.
                        val maxTextSize = textHeight.coerceAtLeast(textWidth)
                        it.textMaxSize = if (maxTextSize <= maxRectSize) {
                            mMaxTextSize
                        } else {
                            mMaxTextSize * maxRectSize / maxTextSize
                        }
                    }
                }
                localList
            }
            calculateTxtSize()
            invalidate()
        }

    }

    /**
     * A new source size recomputes all number sizes.
     */
    override fun initSourceSize(showWidth: Int, showHeight: Int) {
        super.initSourceSize(showWidth, showHeight)
        initNumSize()
    }

    override fun matrixChange(type: String) {
        super.matrixChange(type)
        // Only scale-changing matrix updates resize numbers; a pure translation keeps them.
        if (type == "scale_type" || type == "translate_and_scale") {
            calculateTxtSize()
            updateLimits()
        }
    }

    open fun onDrawNum(
        canvas: Canvas,
        regionInfo: RegionInfo,
        maxScale: Float,
        matrix: Matrix?
    ) {
        // Maps the region centre from source to view coordinates in the reused buffer; a null
        // matrix leaves source coordinates.
        tempDstXY[0] = regionInfo.c!!.x
        tempDstXY[1] = regionInfo.c!!.y
        matrix?.mapPoints(tempDstXY)
        // Left and top allow a margin of txtSize; right and bottom use the widened limits.
        if (tempDstXY[0] < -regionInfo.txtSize || tempDstXY[0] > horizontalLimit ||
            tempDstXY[1] < -regionInfo.txtSize || tempDstXY[1] > verticalLimit
        ) {
            return
        }
        // Debug square spanning twice the region radius at the current scale.
        if (mUiConfig.showNumBounds) {
            val radius = regionInfo.c!!.s * mCurrentScale
            mTestPaint.color = Color.GRAY
            canvas.drawRect(
                tempDstXY[0] - radius,
                tempDstXY[1] - radius,
                tempDstXY[0] + radius,
                tempDstXY[1] + radius, mTestPaint
            )
        }
        mTextPaint.textSize = regionInfo.txtSize
        //计算baseline
        val fontMetrics = mTextPaint.fontMetrics
        // Moves the baseline so the text is centred vertically on the point. Example: ascent −30
        // and descent 8 give 11.
        val distance = -(fontMetrics.descent + fontMetrics.ascent) / 2
        // Regions without a label are not drawn.
        regionInfo.txt?.let {
            canvas.drawText(it, tempDstXY[0], distance + tempDstXY[1], mTextPaint)
        }
    }
}
