/*
 * Draws a thumbnail through StartLightView, overlays a line-art bitmap and animates that overlay.
 * setLineBitmap stores the lines, loads the round mask along with the first one, and stretches the
 * lines to the view; onSizeChanged repeats the stretch after layout. startLineAnimation fades the
 * lines in through the shared paint's alpha. startRippleAnimation grows the mask from the top-left
 * corner and erases the lines beneath it; once it finishes, the lines are no longer drawn. Both
 * bitmaps are recycled when the view leaves the window.
 */
package com.minovex.bussiness.preview.finish

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import anim.getEaseInOutQuadInterpolator
import com.minovex.base.baseutils.BitmapUtils
import com.minovex.bussiness.preview.view.StartLightView
import happy.paint.coloring.color.number.R

class FinishPreviewImageView : StartLightView
{

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
            context,
            attrs,
            defStyle
        )

    private var mLineBitmap: Bitmap? = null

    private var mMaskBitmap: Bitmap? = null//ripple mask

    private val mMaskMatrix by lazy { Matrix() }

    private val mLineMatrix by lazy { Matrix() }

    // The starting alpha is 51, the same 20% that startLineAnimation begins from. onDraw reuses
    // this paint for the mask and leaves it at full alpha.
    private val mPaint by lazy { Paint().apply { isFilterBitmap = true;color = Color.WHITE;alpha = 0b00110011 } }

    // DST_OUT keeps the destination only where the source is transparent, so drawing the mask
    // erases the line pixels it covers.
    private val overmodest by lazy { PorterDuffXfermode(PorterDuff.Mode.DST_OUT) }

    private var mRippleRunning: Boolean = false

    // Once true, the line overlay is not drawn again.
    private var mRippleDone: Boolean = false

    private var mThumbHidden: Boolean = false

    private fun updateAlpha(animator: ValueAnimator) {
        // animatedValue follows the animator's values. So with the 0.2f..1f animator the alpha
        // goes 51 to 255, for example a value of 0.5 gives
        // 127.
        mPaint.alpha = ((animator.animatedValue as Float) * 0xff).toInt()
        invalidate()
    }

    private fun updateMaskScale(animator: ValueAnimator) {
        val scale = animator.animatedValue as Float
        // Scaling about (0, 0) makes the ripple grow out of the view's top-left corner.
        mMaskMatrix.setScale(scale, scale, 0f, 0f)
        invalidate()
    }

    private fun runEnd(end: () -> Unit) {
        end.invoke()
    }

    // Stretches each axis on its own; a 500×500 bitmap in a 1000×750 view gets a scale of 2 × 1.5.
    // Skipped while the view size is still zero.
    private fun updateLineScale(w: Int, h: Int) {
        if (w <= 0 || h <= 0 || mLineBitmap == null || mLineBitmap?.isRecycled == true) return
        val scaleX = w / mLineBitmap!!.width.toFloat()
        val scaleY = h / mLineBitmap!!.height.toFloat()
        mLineMatrix.setScale(scaleX, scaleY)
    }

    fun hiddenThumb(hidden: Boolean){
        mThumbHidden = hidden
        invalidate()
    }
    // The bitmaps are recycled here, which is why onDraw checks isRecycled before drawing them.
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mLineBitmap?.recycle()
        mMaskBitmap?.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        if (!mThumbHidden){
            super.onDraw(canvas)
        }
        val mask = mMaskBitmap
        val line = mLineBitmap
        // After the ripple, only the thumbnail remains; without a usable line bitmap nothing is
        // overlaid.
        if (line == null || line.isRecycled || mRippleDone) {
            return
        }
        // Without a running ripple, the lines are drawn whole, at whatever alpha the fade has
        // reached.
        if (mask == null || mask.isRecycled || !mRippleRunning) {
            canvas.drawBitmap(line, mLineMatrix, mPaint)
            return
        }
        //ripple UI with line bitmap clipped
        val count = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        canvas.drawBitmap(mLineBitmap!!, mLineMatrix, mPaint)
        mPaint.xfermode = overmodest
        mPaint.alpha = 0xff
        canvas.drawBitmap(mMaskBitmap!!, mMaskMatrix, mPaint)
        mPaint.xfermode = null
        canvas.restoreToCount(count)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLineScale(w, h)
    }

    /**
     * 代码内部使用的Bitmap对象
     */
    fun setLineBitmap(lineBitmap: Bitmap?) {
        // The mask is loaded only with the first non-null line bitmap. If decoding fails, the line
        // bitmap is not stored either.
        if (mLineBitmap == null && lineBitmap != null) {
            val maskBitmap = BitmapUtils.decodeResource(resources, R.drawable.round_mask_img )
            if (maskBitmap == null) {
                return
            }
            mMaskBitmap = maskBitmap
        }
        mLineBitmap = lineBitmap
        if (mLineBitmap != null) {
            // width and height may still be 0 here; onSizeChanged then applies the scale once the
            // view is laid out.
            updateLineScale(width, height)
            invalidate()
        }
    }

    fun startLineAnimation() {
        val lineAnimator =
            ValueAnimator.ofFloat(0.2f, 1f).apply {
                duration = 500
                interpolator = getEaseInOutQuadInterpolator()
            }
        lineAnimator.addUpdateListener(::updateAlpha)
        lineAnimator.start()
    }

    fun startRippleAnimation(end: () -> Unit) {
        if (mMaskBitmap == null) return
        // The final mask width is the view width divided by 0.3, about 3.3 times the view. A 1080
        // px view with a 200 px mask gives a scale of 1080 / 60 = 18. The fallback and
        // coerceAtLeast keep the divisor above zero.
        val scale = width / ((mMaskBitmap?.width ?: 10).coerceAtLeast(1) * 0.3f)
        val rippleAnimator = ValueAnimator.ofFloat(0f, scale).apply {
            duration = 2500
            startDelay = 200
            interpolator = LinearInterpolator()
        }
        rippleAnimator.addUpdateListener(::updateMaskScale)
        rippleAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                mRippleDone = true
                mRippleRunning = false
                invalidate()
            }

            override fun onAnimationRepeat(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
                mRippleRunning = true
            }
        })
        // end runs 1800 ms after this call, which is before the 200 ms delay plus the 2500 ms
        // ripple have passed, and independently of the animator.
        postDelayed({ runEnd(end) }, 1800)
        rippleAnimator.start()
    }
}
