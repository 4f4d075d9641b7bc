/*
 * Draws a round color swatch that switches between an in-progress look and a completed look chosen
 * by NormalColorPanelItem.flags. Below full progress it fills a circle in mColor and, once a sub
 * color is set, overlays a path scaled to the view width. At progress 1 it draws one of three
 * completed variants. complete() drives that switch: group C animates completeScale through
 * ObjectAnimator, group D plays a Lottie animation built from a composition shared in the
 * companion, and other groups switch at once. Colors and stroke width are plain fields the caller
 * sets before drawing, and super.onDraw runs last so an image drawable such as the Lottie one sits
 * on top.
 */
package com.minovex.bussiness.color.color_panel.normal

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PathMeasure
import android.util.AttributeSet
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.PathParser
import anim.getEaseOutInterpolator
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.minovex.App
import com.airbnb.lottie.value.LottieFrameInfo
import com.airbnb.lottie.value.LottieValueCallback
import com.airbnb.lottie.model.KeyPath

class ColorPanelBgView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Read from the application resources, not from this view's context.
     */
    private val density by lazy {
        App.instance().resources.displayMetrics.density
    }

    companion object {
        /**
         * Shared by every instance and read only when an instance first builds lottieDrawable, so
         * clearing it later leaves drawables already built untouched.
         */
        private var lottieComposition: LottieComposition? = null

        fun clearComposition() {
            lottieComposition = null
        }

        fun loadComposition(context: Context) {
            if (lottieComposition == null) {
                // Parses the asset on the calling thread and only while nothing is cached; the
                // sync result holds a null value when loading fails, so a later call tries again.
                lottieComposition = LottieCompositionFactory.fromAssetSync(
                    context,
                    "lottie/lottie_color_finished/lottie_color_finished.json"
                ).value
            }
        }
    }

    private val completePathData =
        "M7.344,42.699C10.782,38.67 14.955,35.515 18.031,34.758C18.936,34.524 19.759,34.633 19.862,35.622C19.869,35.689 19.875,35.754 19.881,35.819C19.904,36.059 19.926,36.283 19.973,36.473C20.061,36.819 20.363,36.948 21.013,36.819C21.663,36.69 22.936,36.349 24.186,35.937C26.269,35.251 28.807,34.416 30.918,34.166C33.462,33.865 35.327,34.926 35.572,36.929C35.7,37.968 35.491,39.202 35.237,40.086C34.776,41.69 35.278,41.638 36.661,41.321C38.329,40.939 41.205,40.412 42.47,42.562C42.51,42.63 42.547,42.701 42.581,42.774C38.069,47.237 31.867,49.994 25.021,50H24.979C18.095,49.994 11.861,47.206 7.344,42.699Z"

    /**
     * Measures subPath in its own 50-unit coordinates, not in pixels, and is left open so no
     * closing segment is added to the length.
     */
    private val mPathMeasure by lazy { PathMeasure(subPath, false) }

    private val checkPathData =
        "M32.854,10.576C32.854,10.576 28.464,14.94 25.089,19.06C21.714,23.18 18.113,27.67 18.113,27.67C17.061,28.755 15.32,28.755 14.267,27.67L7.674,20.87C7.193,20.375 7.206,19.583 7.701,19.103C8.197,18.622 9.557,18.478 10.677,19.334C11.797,20.191 16.062,25.93 16.062,25.93C16.132,26.002 16.249,26.002 16.319,25.93C16.319,25.93 22.142,17.392 25.504,13.786C28.866,10.18 32.854,10.576 32.854,10.576Z"

    // 50x50 视图框内的路径，绘制时按宽度缩放
    private val subPath by lazy {
        PathParser.createPathFromPathData(completePathData)
    }

    // 部分属性延迟初始化
    private val mOriginSize by lazy { (50 * density).toInt() }
    private val mMatrix by lazy { Matrix() }
    private var progress = 0f

    /**
     * 完成比
     */
    private var completeScale = 1f

    /**
     * 完成效果中的画笔
     */
    private val mCompletePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            // mStrokeWidth is read only when this lazy paint is first touched, so it must be set
            // before the first draw; later changes do not reach the paint.
            strokeWidth = mStrokeWidth
            strokeCap = Paint.Cap.ROUND
        }
    }

    private val mProgressPath = Path()
    /**
     * Shared by every onDraw branch, which reassign its color and style in place, so a branch that
     * sets no style draws with the style the previous draw left.
     */
    private val mPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.STROKE
            // Same as mCompletePaint: the stroke width is fixed at first use.
            strokeWidth = mStrokeWidth
            strokeCap = Paint.Cap.ROUND
        }
    }
    private val mSubPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
        }
    }
    private val mCompletePath: Path by lazy { Path() }

    var mTextColor = Color.BLACK
    var mColor: Int = Color.BLACK
    var mCompleteBgColor: Int = Color.BLACK
    var mStrokeWidth = 0f
    private var subScale = 1f

    // 原始
    private val viewBoxSize = 50

    /**
     * 需要白色文字
     */
    var isLightText = false
    private var subColor: Int? = null
    /**
     * Built at construction and scaled by density so its 50-unit box becomes mOriginSize pixels,
     * matching the offset and scale math in updateLayout and onDraw.
     */
    val path: Path = PathParser.createPathFromPathData(checkPathData).apply {
        val matrix = Matrix().apply {
            postScale(density, density)
        }
        transform(matrix)
    }

    private fun updateLayout() {
        // Skipped until the view has a width. Example: width 150 px at density 2 gives mOriginSize
        // 100, offset 25 and subScale 3.
        if (width > 0) {
            // 居中
            val offset = (width - mOriginSize) / 2f
            // The non-C completed branch draws the check with this translate; the group C branch
            // overwrites mMatrix on each draw.
            mMatrix.setTranslate(offset, offset)
            subScale = width / viewBoxSize.toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (progress >= 1f) {
            if (NormalColorPanelItem.flags.isGroupC) {
                canvas.save()
                // 初始大圆
                mPaint.color = mColor
                canvas.drawCircle(width / 2f, height / 2f, width / 2f, mPaint)
                // Scaling about the center makes the inner fill grow from nothing to full size as
                // completeScale runs from 0 to 1, while the outer circle drawn above stays
                // unscaled.
                canvas.scale(completeScale, completeScale, width / 2f, height / 2f)

                mPaint.color = mCompleteBgColor
                mPaint.style = Paint.Style.FILL
                canvas.drawCircle(
                    width / 2f,
                    height / 2f,
                    width / 2f - mStrokeWidth,
                    mPaint
                )
                canvas.restore()

                // path
                mMatrix.setScale(
                    completeScale,
                    completeScale,
                    mOriginSize / 2f,
                    mOriginSize / 2f
                )
                val offset = (width - mOriginSize) / 2f
                mMatrix.postTranslate(offset, offset)
                canvas.save()
                // setMatrix replaces the canvas matrix instead of concatenating, hence the save
                // and restore around it.
                canvas.setMatrix(mMatrix)

                //  小圆内√，彩色
                mCompletePaint.color = mColor
                canvas.drawPath(path, mCompletePaint)
                canvas.restore()
            } else if (NormalColorPanelItem.flags.isGroupD) {
                // D 完成时，整个填充
                mPaint.color = mColor
                mPaint.style = Paint.Style.FILL
                // Only the filled disc is drawn here; the Lottie animation appears through
                // super.onDraw as the image drawable.
                canvas.drawCircle(
                    width / 2f,
                    height / 2f,
                    width / 2f,
                    mPaint
                )
                // 使用lottie
            } else {
                // 完成背景色作为背景
                mPaint.color = mCompleteBgColor
                canvas.drawCircle(
                    width / 2f,
                    height / 2f,
                    width / 2f,
                    mPaint
                )

                // path图形染色+描线
                mPaint.color = mColor
                mPaint.style = Paint.Style.STROKE
                canvas.drawCircle(
                    width / 2f,
                    height / 2f,
                    width / 2f - mStrokeWidth / 2,
                    mPaint
                )
                // The check reuses the centering translate set in updateLayout.
                canvas.setMatrix(mMatrix)
                mCompletePaint.color = mColor
                canvas.drawPath(path, mCompletePaint)
            }
        } else {
            mPaint.color = mColor
            mPaint.style = Paint.Style.FILL
            canvas.drawCircle(width / 2f, height / 2f, width / 2f, mPaint)
            drawSubPath(canvas)
        }
        super.onDraw(canvas)
    }

    private fun drawSubPath(canvas: Canvas) {
        // Drawn only after initSubDrawable has given a non-null color; scaling by width/50 maps
        // the path's 50-unit box onto the whole view.
        subColor?.let {
            canvas.save()
            canvas.scale(subScale, subScale)
            canvas.drawPath(subPath, mSubPaint)
            canvas.restore()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateLayout()
    }

    /**
     * The ObjectAnimator in complete() finds this by reflection under the property name
     * completeScale, so the name must stay; alpha follows the scale, so 0.5 gives 127.
     */
    @Keep
    private fun setCompleteScale(newScale: Float) {
        completeScale = newScale
        mCompletePaint.alpha = (newScale * 255).toInt()
        invalidate()
    }

    @Keep
    private fun setProgress(progress: Float) {
        this.progress = progress
        mProgressPath.rewind()
        mPathMeasure.getSegment(
            mPathMeasure.length * (1 - progress),
            mPathMeasure.length,
            mProgressPath,
            true
        )
        if (progress >= 1) {
            mCompletePath.set(mProgressPath)
        }
        invalidate()
    }

    /**
     * Built on first access from whatever composition is cached at that moment, which is why
     * complete() calls loadComposition first; the value callback makes every fill under finished
     * take mTextColor.
     */
    val lottieDrawable: LottieDrawable by lazy {
        LottieDrawable().apply {
            setComposition(lottieComposition)
            // 字体颜色相关
            addValueCallback(
                KeyPath(
                    "finished",
                    "*",
                    "fill"
                ), LottieProperty.COLOR,
                textColorProvider()
            )
        }
    }

    /**
     * 让 drawable 完成状态
     * 0.2 s
     */
    fun complete(duration: Long = 200, c: (() -> Unit)? = null) {
        if (NormalColorPanelItem.flags.isGroupC) {
            // Starting at 0 keeps the inner fill and check invisible on the first completed frame,
            // before the animator's first update.
            completeScale = 0f
            ObjectAnimator.ofFloat(this, "completeScale", 0f, 1f).apply {
                // The optional callback runs only when this animator ends.
                addListener(CompleteAnimatorListener(c))
                interpolator = getEaseOutInterpolator()
                setDuration(duration)
                start()
            }
            showComplete()
        } else if (NormalColorPanelItem.flags.isGroupD) {
            loadComposition(context)
            lottieDrawable.apply {
                playAnimation()
                addAnimatorListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        // Removes the animation 60 ms after it ends, then reports completion. The
                        // listener goes at this end, so a later complete() reports only its own.
                        removeAnimatorListener(this)
                        postDelayed({
                            setImageDrawable(null)
                            c?.invoke()
                        }, 60)
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                // Inside apply these resolve to LottieDrawable's own setProgress and start, not to
                // this view's private setProgress, so the animation restarts from its first frame.
                setProgress(0f)
                start()
            }
            // showComplete clears the image drawable, so it must run before the Lottie drawable is
            // attached on the next line.
            showComplete()
            setImageDrawable(lottieDrawable)
        } else {
            showComplete()
            // Without an animation the callback runs synchronously.
            c?.invoke()
        }
    }

    /**
     * 显示完成状态
     */
    fun showComplete(showComplete: Boolean = true) {
        // Dropping the image drawable removes any Lottie overlay; passing false returns to the
        // in-progress circle.
        setImageDrawable(null)
        progress = if (showComplete) 1f else 0f
        invalidate()
    }

    fun initSubDrawable(showSubColor: Int?) {
        // A null argument turns the sub path off but leaves the paint's last color in place.
        showSubColor?.let {
            mSubPaint.color = it
        }
        subColor = showSubColor
    }

    /**
     * Light text goes on a dark panel color, dark text on a light one.
     */
    @JvmName("applyLightText")
    fun setLightText(light: Boolean) {
        // Renamed on the JVM because the isLightText property already generates a setter with this
        // name; it changes only mTextColor, not isLightText, and the Lottie callback picks up the
        // new color on its next frame.
        mTextColor = if (light) Color.WHITE else Color.parseColor("#232323")
    }

    private fun textColorProvider(): LottieValueCallback<Any> {
        return object : LottieValueCallback<Any>() {
            /**
             * Lottie asks for the value as it renders, so each call returns the current
             * mTextColor.
             */
            override fun getValue(frameInfo: LottieFrameInfo<Any>): Any {
                return mTextColor
            }
        }
    }
}
