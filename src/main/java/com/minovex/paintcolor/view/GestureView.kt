/*
 * Hosts a stack of NormalImageView children that move together, and turns touch input into pan,
 * pinch-zoom, fling, tap and long-press actions on them. initUIConfig copies a ColorConfig's style
 * into shared companion values that the listeners read, so it must run before gestures depend on
 * them. onTouchEvent feeds a scale detector and a gesture detector. Their listeners call
 * scaleDispatch and translateDispatch, which apply each change to every NormalImageView child and
 * report it through canvasTransform. Animated moves run on each child, but only the child tagged
 * EDIT completes them. Taps and long presses are mapped into the EDIT child's coordinates before
 * the abstract hooks receive them.
 */
package com.minovex.paintcolor.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import androidx.core.view.ViewCompat

import com.minovex.paintcolor.config.TransformAction
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.entity.ViewTag


import kotlin.math.abs

import app.logging.Logger2

import paint.style.AnimationParams
import paint.style.ColorConfig
import paint.style.PaintStyle
import paint.style.PatternTexture



/**
 * Subclasses supply the reactions to touches, clicks and long presses through the abstract hooks.
 * transformStart, transformEnd and canvasTransform are open so subclasses can follow a transform
 * as it begins, changes and ends.
 */
abstract class GestureView : FrameLayout {

    /**
     * Companion values are shared by every instance, so the last initUIConfig call on any
     * GestureView sets them for all. Outside code can read them, but only this class can write
     * them.
     */
    companion object {
        var lowMemoryMode: Boolean = false
            private set
        var MIN_DISTANCE: Float = 0f
            private set
        var VELOCITY_Y_RATIO: Float = 0f
            private set
        var VELOCITY_X_RATIO: Float = 0f
            private set
        /**
         * MAX_SCALE and MIN_SCALE bound mCurrentScale during a pinch. A step that would go above
         * MAX_SCALE, or reach MIN_SCALE or below, is undone rather than clamped.
         */
        var MAX_SCALE: Float = 20f
            private set
        var MIN_SCALE: Float = 1f
            private set
        /**
         * TRANSLATE_RATIO scales scroll distances before they are dispatched. FIRST_ZOOM_SCALE is
         * the target of the first-tap zoom, which only happens when it is above 1.
         */
        var TRANSLATE_RATIO: Float = 1f
            private set
        var FIRST_ZOOM_SCALE: Float = 1f
            private set
        var preloadTile = true
            private set

        /**
         * maxScaleRatio and getMaxScale return the same value.
         */
        fun maxScaleRatio() = MAX_SCALE
        fun getMaxScale() = MAX_SCALE
        fun minScaleRatio() = MIN_SCALE
        fun focusScale() = FIRST_ZOOM_SCALE
        fun isRepeatShaderDisabled() = lowMemoryMode

        /** The user's font size setting, so the numbers follow it. */
        fun textScaleFactor() = Resources.getSystem().configuration.fontScale
    }

    /**
     * Set from the style in initUIConfig. When present, an accepted pinch step is reported to it
     * instead of being applied to the children directly.
     */
    internal var zoomCallback: ZoomGestureListener? = null

    /**
     * When true, handleScale drops scale factors within 0.002 of 1 and pushes the rest slightly
     * further while mCurrentScale is below 10.
     */
    internal var smoothZoom: Boolean = false

    /**
     * Combined with the style's longPressDuration to enable the detector's long press, and checked
     * again in onLongPress before the hook runs.
     */
    internal var longPressEnabled: Boolean = false

    private var orientationListener: ((ColorConfig) -> Unit)? = null

    fun setOrientationChangeListener(listener: ((ColorConfig) -> Unit)? = null) {
        this.orientationListener = listener
    }

    /**
     * Scratch buffer for the nine values of the EditView matrix, reused on every getCanvasInfo
     * call.
     */
    private val mTempArray: FloatArray by lazy { FloatArray(9) }

    internal var uiConfig: ColorConfig = ColorConfig()

    /**
     * Zoom level tracked by this view. handleScale multiplies it by each accepted factor and
     * disCardScale divides it. Most animation completions and changeOrientation set it back to 1,
     * while animateToPos sets it to its target before animating.
     */
    protected var mCurrentScale: Float = 1f

    /**
     * True until the first tap, long press or base canvasTransform. While true and
     * FIRST_ZOOM_SCALE is above 1, a tap inside the EDIT child zooms to that point instead of
     * reporting a click.
     */
    internal var autoFitPending = true

    private val mCanvasInfo: CanvasInfo by lazy {
        CanvasInfo()
    }

    /**
     * The rect is created on first use in onLayout and set to the current size on each update.
     */
    private val exclusionRects: List<Rect> by lazy { listOf(Rect(0, 0, width, height)) }

    private val mGestureDetector by lazy { TouchGestureDetector(context, gestureListener, 800L) }

    internal val gestureListener = GestureListener()

    private val mScaleGestureDetector by lazy {
        ScaleDetector(context, scaleListener).apply {
            setQuickScaleEnabled(false)
        }
    }

    internal val scaleListener = ScaleGestureListener()

    /**
     * Holds the last touch mapped into the EDIT child's coordinates by isInsideEditView. The tap
     * and long-press handlers read it right after that call.
     */
    internal val mPoint: Point by lazy { Point() }

    /**
     * Scratch pair for isInsideEditView; the values it starts with are overwritten on each call.
     */
    private val touchPoint = floatArrayOf(x, y)

    /**
     * Scratch matrix that receives the inverse of the EDIT child's matrix.
     */
    private val tempMatrix = Matrix()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Stores the config, copies its style into the companion fields and wires zoomCallback. The
     * callback's scale events are routed back to scaleDispatch, so once this has run the callback
     * can drive the children itself.
     */
    open fun initUIConfig(config: ColorConfig) {
        uiConfig = config
        lowMemoryMode = config.lowMemoryMode
        preloadTile = config.preloadTile
        longPressEnabled = config.longPressEnabled
        uiConfig.style.apply {
            MIN_DISTANCE = this.minDistance
            MAX_SCALE = this.maxScale
            MIN_SCALE = this.minScale
            TRANSLATE_RATIO = this.translateRatio
            FIRST_ZOOM_SCALE = this.firstZoomScale
            VELOCITY_X_RATIO = this.velocityXRatio
            VELOCITY_Y_RATIO = this.velocityYRatio
            smoothZoom = this.smoothZoomEnabled
        }
        // Long press is turned off when longPressDuration is zero or negative, or when this view
        // does not act on it. The same value is then used as the press duration.
        mGestureDetector.setIsLongpressEnabled(uiConfig.style.longPressDuration > 0 && longPressEnabled)
        mGestureDetector.setLongPressDuration(uiConfig.style.longPressDuration)
        zoomCallback = uiConfig.style.zoomCallback
        zoomCallback?.setScaleCallback { percent, focusX, focusY ->
            scaleDispatch(percent, focusX, focusY)
        }
        // Each zoom callback divides mCurrentScale by its scale. For example, a scale of 2
        // arriving when mCurrentScale is 4 leaves 2.
        zoomCallback?.setZoomCallback { scale, _, _ ->
            //zoomCallback模式下回调每次需要disCard到最开始的位置
            disCardScale(scale)
        }
    }

    /**
     * Passes the texture to every HintView child; all other children are left alone.
     */
    open fun changeShadow(shadowConfig: PatternTexture) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is HintView) {
                child.changeShadow(shadowConfig)
            }
        }
    }

    /**
     * Children are sized to this view, so adding waits until a size exists. With a positive width
     * and height the views are added now. If the view is already laid out and no layout is
     * pending, adding happens after a post. Otherwise it waits for the next layout pass, and the
     * listener removes itself so it fires only once.
     */
    open fun addChildView(
        childViews: List<NormalImageView>,
        uiConfig: PaintStyle?,
        colorData: ColorData?
    ) {
        Logger2.debug("gesture", width, height)
        if (width > 0 && height > 0) {
            addAllViews(childViews, uiConfig, colorData)
        } else if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            post {
                Logger2.debug("gesture doOnLayout", width, height)
                addAllViews(childViews, uiConfig, colorData)
            }
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    post {
                        Logger2.debug("gesture doOnLayout", width, height)
                        addAllViews(childViews, uiConfig, colorData)
                    }
                }
            })
        }
    }

    /**
     * Runs 50 ms later, so it reads width and height as they are then. The listener sees uiConfig
     * first, then every NormalImageView child is resized to this view and mCurrentScale returns to
     * 1.
     */
    open fun changeOrientation() {
        postDelayed({
            orientationListener?.invoke(uiConfig)
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                if (childView is NormalImageView) {
                    val layoutParams = childView.layoutParams
                    layoutParams.width = width
                    layoutParams.height = height
                    childView.layoutParams = layoutParams
                    childView.initSourceSize(width, height)
                }
            }
            mCurrentScale = 1f
        }, 50)
    }

    /**
     * Each child gets layout params matching this view and has its source size set before it is
     * added. A null style leaves the child's own mUiConfig unchanged, but colorData is always
     * assigned, even when null.
     */
    private fun addAllViews(
        childViews: List<NormalImageView>,
        uiConfig: PaintStyle?,
        colorData: ColorData?
    ) {
        Logger2.debug("gesture realAddAllView", width, height)
        childViews.forEach {
            val params = LayoutParams(width, height)
            if (uiConfig != null) {
                it.mUiConfig = uiConfig
            }
            it.mColorData = colorData
            it.initSourceSize(width, height)
            addView(it, params)
        }
    }

    open fun transformStart() {
        //empty
    }

    open fun transformEnd() {
        //empty
    }

    /**
     * The base version only clears autoFitPending, so any transform ends the first-tap zoom. An
     * override that skips super leaves the flag set.
     */
    open fun canvasTransform(action: TransformAction, userTrigger: Boolean = true) {
        autoFitPending = false
    }

    /**
     * Calls complete at once when there are no children or the first child already reports its
     * default position. Otherwise every NormalImageView animates back. Only the EDIT child's
     * completion resets mCurrentScale, runs transformEnd and calls complete, whatever its finished
     * flag.
     */
    fun resetDefaultPos(complete: (() -> Unit)? = null) {
        if (childCount <= 0) {
            complete?.invoke()
            return
        }
        val vChild = getChildAt(0)
        if (vChild is NormalImageView && vChild.isDefaultPos()) {
            complete?.invoke()
            return
        }
        // Here canvasTransform is reported before the animation starts; the other animated moves
        // report it on completion.
        canvasTransform(TransformAction.BOTH)
        transformStart()
        for (j in 0 until childCount) {
            val childView = getChildAt(j)
            if (childView is NormalImageView) {
                childView.resetDefaultPos(uiConfig.style.resetPosParams) { finished ->
                    if (childView.viewTag == ViewTag.EDIT) {
                        mCurrentScale = 1f
                        transformEnd()
                        complete?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Only the first child is checked. No children counts as default, but a first child that is
     * not a NormalImageView does not.
     */
    fun isDefaultPos(): Boolean {
        if (childCount <= 0) {
            return true
        }
        return (getChildAt(0) as? NormalImageView)?.isDefaultPos() == true
    }

    /**
     * Moves every NormalImageView child to dst with the given fit. The EDIT child alone completes
     * the move: it resets mCurrentScale to 1, reports a full transform carrying userTrigger, and
     * passes finished on.
     */
    fun toPosWithAnimation(
        dst: RectF,
        scaleToFit: Matrix.ScaleToFit,
        animationParams: AnimationParams,
        userTrigger: Boolean = false,
        complete: ((Boolean) -> Unit)? = null
    ) {
        transformStart()
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView is NormalImageView) {
                childView.toPosWithAnimation(dst, scaleToFit, animationParams) { finished ->
                    if (childView.viewTag == ViewTag.EDIT) {
                        mCurrentScale = 1f
                        canvasTransform(TransformAction.BOTH, userTrigger)
                        transformEnd()
                        complete?.invoke(finished)
                    }
                }
            }
        }
    }

    /**
     * Animates every child to toScale. The EDIT child's completion resets mCurrentScale to 1 and
     * reports a SCALE transform as user-triggered.
     */
    fun scaleAnimation(
        toScale: Float,
        animationParams: AnimationParams,
        complete: ((Boolean) -> Unit)? = null
    ) {
        transformStart()
        for (j in 0 until childCount) {
            val childView = getChildAt(j)
            if (childView is NormalImageView) {
                childView.scaleAnimation(toScale, animationParams) { finished ->
                    if (childView.viewTag == ViewTag.EDIT) {
                        mCurrentScale = 1f
                        canvasTransform(TransformAction.SCALE, true)
                        transformEnd()
                        complete?.invoke(finished)
                    }
                }
            }
        }
    }

    /**
     * On Android 10 and later, marks the whole view as excluded from system gestures so edge
     * swipes reach the canvas. The single rect is reused and resized to the current width and
     * height.
     */
    private fun updateSystemGestureExclusion() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            exclusionRects[0].set(0, 0, width, height)
            systemGestureExclusionRects = exclusionRects
        }
    }

    /**
     * Applies the scale and translation to every NormalImageView child. Unlike the other
     * dispatchers, it neither changes mCurrentScale nor calls canvasTransform.
     */
    fun resetMatrix(scale: Float, translateX: Float, translateY: Float) {
        for (j in 0 until childCount) {
            val childView = getChildAt(j)
            if (childView is NormalImageView) {
                childView.resetMatrix(scale, translateX, translateY)
            }
        }
    }

    /**
     * Every NormalImageView child scales about the focus point, and then one SCALE transform is
     * reported. mCurrentScale is not changed here; handleScale tracks it.
     */
    fun scaleDispatch(scale: Float, focusX: Float, focusY: Float) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is NormalImageView) {
                child.scale(scale, focusX, focusY)
            }
        }
        canvasTransform(TransformAction.SCALE)
    }

    /**
     * A move of zero on both axes does nothing and reports no transform.
     */
    fun translateDispatch(distanceX: Float, distanceY: Float) {
        if (distanceX != 0f || distanceY != 0f) {
            for (i in 0 until childCount) {
                val child = getChildAt(i)
                if (child is NormalImageView) {
                    child.translate(distanceX, distanceY)
                }
            }
            canvasTransform(TransformAction.TRANSLATE)
        }
    }

    /**
     * mCurrentScale is set to targetScale before anything else. Without an EDIT child the method
     * returns with nothing animated and complete is never called. The target centre uses the EDIT
     * child's source size, and completion runs only when the EDIT child reports finished, so an
     * unfinished run calls neither transformEnd nor complete.
     */
    fun animateToPos(
        x: Float,
        y: Float,
        regionData: RegionInfo? = null,
        targetScale: Float,
        animationParams: AnimationParams,
        userTrigger: Boolean = false,
        complete: ((Boolean) -> Unit)? = null
    ) {
        autoFitPending = false
        mCurrentScale = targetScale
        val childView = findViewByTag(ViewTag.EDIT) ?: return
        val targetCenter = NormalImageView.TargetCenter(
            x, y, childView.sWidth.toInt(),
            childView.sHeight.toInt(), targetScale
        )
        transformStart()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is NormalImageView) {
                child.animationToCenter(
                    targetCenter, animationParams, regionData
                ) { finished ->
                    if (child.viewTag == ViewTag.EDIT && finished) {
                        canvasTransform(TransformAction.BOTH, userTrigger)
                        transformEnd()
                        complete?.invoke(finished)
                    }
                }
            }
        }
    }

    /**
     * scale defaults to MAX_SCALE, and animationParams falls back to the style's hintParams.
     */
    fun animateToRegionCenter(
        x: Float,
        y: Float,
        scale: Float = MAX_SCALE,
        regionInfo: RegionInfo,
        userTrigger: Boolean,
        animationParams: AnimationParams? = null,
        complete: ((Boolean) -> Unit)? = null
    ) {
        autoFitPending = false
        animateToPos(
            x,
            y,
            regionInfo,
            scale,
            animationParams ?: uiConfig.style.hintParams,
            userTrigger,
            complete
        )
    }

    /**
     * Size is the EDIT child's source size times mDefaultScale, and the corner is the default
     * matrix's translation. For example, a 1000x500 source at scale 0.5 translated to (20, 40)
     * gives Rect(20, 40, 520, 290). Returns null without an EDIT child.
     */
    fun getDefaultRect(): Rect? {
        return findViewByTag(ViewTag.EDIT)?.run {
            val targetWidth = (this.mDefaultScale * this.sWidth).toInt()
            val targetHeight = (this.mDefaultScale * this.sHeight).toInt()
            val targetPos = MatrixUtils.getTranslate(this.mDefaultMatrix)
            val targetX = targetPos[0].toInt()
            val targetY = targetPos[1].toInt()
            Rect(targetX, targetY, targetX + targetWidth, targetY + targetHeight)
        }
    }

    fun getDefaultScale(): Float? {
        return findViewByTag(ViewTag.EDIT)?.mDefaultScale
    }

    /**
     * Divides rather than sets, so the result depends on the current value: 3 divided by 1.5 gives
     * 2.
     */
    fun disCardScale(scale: Float) {
        mCurrentScale /= scale
    }

    fun getScale(): Float {
        return mCurrentScale
    }

    fun getCanvasInfo(): CanvasInfo? {
        // Returns null unless uiConfig.canvasInfoEnabled. Each call fills and returns the same
        // CanvasInfo instance, so a caller that keeps it must copy the values.
        if (!uiConfig.canvasInfoEnabled) {
            return null
        }
        try {
            for (index in 0 until childCount) {
                val child = getChildAt(index)
                // The first EditView child supplies the translation, while the scale comes from
                // mCurrentScale rather than from that matrix.
                if (child is EditView) {
                    val matrixValues =
                        MatrixUtils.getValues(child.mMatrix, mTempArray)
                    mCanvasInfo.apply {
                        scale = mCurrentScale
                        x = matrixValues[Matrix.MTRANS_X]
                        y = matrixValues[Matrix.MTRANS_Y]
                    }
                    return mCanvasInfo
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns the first NormalImageView child with the tag, or null. If tags repeat, later
     * children are never found.
     */
    open fun findViewByTag(tag: ViewTag): NormalImageView? {
        for (j in 0 until childCount) {
            val childView = getChildAt(j)
            if (childView is NormalImageView) {
                if (childView.viewTag == tag) {
                    return childView
                }
            }
        }
        return null
    }

    /**
     * Maps the point in place from the EDIT child's coordinates to this view's. With no EDIT child
     * the array is left unchanged.
     */
    fun mapEditPoint(point: FloatArray) {
        findViewByTag(ViewTag.EDIT)?.apply {
            mMatrix.mapPoints(point)
        }
    }

    /**
     * Maps the touch through the inverse of the EDIT child's matrix and checks that it lies within
     * 0..sWidth and 0..sHeight, edges included. The mapped point stays in mPoint for the caller.
     * For example, with a matrix that only scales by 2, a touch at (300, 100) maps to (150, 50).
     * Returns false without an EDIT child.
     */
    internal fun isInsideEditView(x: Float, y: Float): Boolean {
        touchPoint[0] = x
        touchPoint[1] = y
        tempMatrix.reset()
        findViewByTag(ViewTag.EDIT)?.run {
            mMatrix.invert(tempMatrix)
            tempMatrix.mapPoints(touchPoint)
            mPoint.x = touchPoint[0].toInt()
            mPoint.y = touchPoint[1].toInt()
            return mPoint.x <= sWidth && mPoint.y <= sHeight
                    && mPoint.x >= 0 && mPoint.y >= 0
        }
        return false
    }

    protected abstract fun onTouchCanvas(x: Float, y: Float)

    protected abstract fun onClickArea(sx: Int, sy: Int, x: Int, y: Int)

    protected abstract fun onClickInvalidArea(x: Int, y: Int)

    protected abstract fun onLongPress(x: Int, y: Int)

    protected abstract fun interceptClick(x: Float, y: Float): Boolean?

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (isEnabled && event != null) {
            mScaleGestureDetector.onTouchEvent(event)
            mGestureDetector.onTouchEvent(event)
        }
        return true
    }

    /**
     * Unless uiConfig allows system gestures, the exclusion rect follows the view's size on every
     * layout.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (!uiConfig.allowSystemGestures) {
            updateSystemGestureExclusion()
        }
    }

    /**
     * Resets the zoom callback's gesture state and drops all children, which leaves the dispatch
     * methods nothing to act on.
     */
    fun onRelease() {
        zoomCallback?.onGestureReset()
        this.removeAllViews()
    }

    inner class ScaleGestureListener : ScaleDetector.OnScaleListener {

        /**
         * With smoothZoom, factors within 0.002 of 1 are dropped, and below a scale of 10 the rest
         * are nudged outward: 1.05 becomes 1.0542 and 0.95 becomes 0.9462. A step that would push
         * mCurrentScale above MAX_SCALE, or to MIN_SCALE or below, is undone. Accepted steps go to
         * zoomCallback with the old and new scale when it is set, and otherwise straight to
         * scaleDispatch.
         */
        fun handleScale(detector: ScaleDetector?) {
            detector?.apply {
                var target = when {
                    smoothZoom -> {
                        if (abs(getScaleFactor() - 1) < 0.002) return@apply
                        if (mCurrentScale < 10f) {
                            if (getScaleFactor() > 1) {
                                1.004f * getScaleFactor()
                            } else {
                                0.996f * getScaleFactor()
                            }
                        } else {
                            getScaleFactor()
                        }
                    }
                    else -> {
                        getScaleFactor()
                    }
                }
                if (target != 1f) {
                    val lastScale = mCurrentScale
                    mCurrentScale *= target
                    if (mCurrentScale > MAX_SCALE || mCurrentScale <= MIN_SCALE) {
                        mCurrentScale /= target
                    } else {
                        if (zoomCallback != null) {
                            zoomCallback!!.onZoomChanged(
                                lastScale,
                                mCurrentScale,
                                focusX = getFocusX(),
                                focusY = getFocusY()
                            )
                        } else {
                            scaleDispatch(
                                target,
                                focusX = getFocusX(),
                                focusY = getFocusY()
                            )
                        }
                    }
                }
            }
        }

        override fun onScale(detector: ScaleDetector?): Boolean {
            handleScale(detector)
            return true
        }

        /**
         * The begin and end events also go through handleScale, not only onScale.
         */
        override fun onScaleEnd(detector: ScaleDetector?) {
            handleScale(detector)
        }

        override fun onScaleBegin(detector: ScaleDetector?): Boolean {
            handleScale(detector)
            return true
        }
    }

    inner class GestureListener : SimpleGestureListener() {

        /**
         * Kept so that onDown can cancel a running fling when a new touch arrives.
         */
        private var flingAnimator: ValueAnimator? = null

        /**
         * Reports the press point to onTouchCanvas in view coordinates, before the gesture type is
         * known.
         */
        override fun onShowPress(e: MotionEvent?): Boolean {
            e ?: return false
            onTouchCanvas(e.x, e.y)
            return super.onShowPress(e)
        }

        override fun onFling(
            // MotionEvent objects
            downEvent: MotionEvent?,
            upEvent: MotionEvent?,
            // Velocity along the X and Y axes
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // No fling happens when both ratios are zero, when either event had more than one
            // pointer, or when the move was 50 or less on both axes or the velocity 500 or less on
            // both axes. Every path that does not fling ends the transform here.
            if (downEvent != null && upEvent != null) {
                if (VELOCITY_X_RATIO == 0f && VELOCITY_Y_RATIO == 0f) {
                    transformEnd()
                    return false
                }
                if (downEvent.pointerCount > 1 || upEvent.pointerCount > 1) {
                    transformEnd()
                    return false
                }
                if ((abs(downEvent.x - upEvent.x) > 50 || abs(downEvent.y - upEvent.y) > 50)
                    && (abs(velocityX) > 500 || abs(velocityY) > 500)
                ) {
                    fling(velocityX, velocityY)
                } else {
                    transformEnd()
                }
                return true
            }
            transformEnd()
            return false
        }

        /**
         * Velocities are scaled by the ratios and spread over an int animation from 0 to time/8 +
         * 1 steps. Each update moves by the scaled velocity times the share of steps passed since
         * the last update. For example, a time of 400 gives 51 steps, and over the whole run each
         * axis moves by the full scaled velocity, with the interpolator shaping its timing.
         */
        private fun fling(velocityX: Float, velocityY: Float) {
            val flashVx = velocityX * VELOCITY_X_RATIO
            val flashVy = velocityY * VELOCITY_Y_RATIO
            uiConfig.style.flingParams.let {
                val frameCount = (it.time / 8 + 1).toInt()
                val frameAnimator = ValueAnimator.ofInt(0, frameCount)
                flingAnimator = frameAnimator
                with(frameAnimator) {
                    duration = it.time
                    var lastX = 0
                    var lastY = 0
                    interpolator = it.interpolator
                    addUpdateListener {
                        val newVX: Int = it.animatedValue as Int
                        translateDispatch(
                            flashVx * (newVX - lastX) / frameCount,
                            flashVy * (newVX - lastY) / frameCount
                        )
                        lastX = newVX
                        lastY = newVX
                    }
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationRepeat(animation: Animator) {
                        }

                        // Android calls onAnimationEnd after onAnimationCancel, so a fling
                        // cancelled by onDown also ends the transform here.
                        override fun onAnimationEnd(animation: Animator) {
                            transformEnd()
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationStart(animation: Animator) {
                        }

                    })
                    start()
                }
            }
        }

        /**
         * Acts only when long press is enabled and the press falls inside the EDIT child. The hook
         * then receives the point in that child's coordinates from mPoint.
         */
        override fun onLongPress(e: MotionEvent?) {
            super.onLongPress(e)
            e ?: return
            if (longPressEnabled && isInsideEditView(e.x, e.y)) {
                autoFitPending = false
                this@GestureView.onLongPress(mPoint.x, mPoint.y)
            }
        }

        override fun onUp(): Boolean {
            transformEnd()
            return super.onUp()
        }

        override fun onScroll(
            e1: MotionEvent?, e2: MotionEvent?,
            // Distance scrolled along the X and Y axes
            distanceX: Float, distanceY: Float
        ): Boolean {
            e1 ?: return false
            // Multi-pointer scrolls are left to the scale detector unless multiPointerScroll is
            // set.
            if (!uiConfig.style.multiPointerScroll && e2 != null
                && (e1.pointerCount > 1 || e2.pointerCount > 1)
            ) {
                return false
            }
            // Moves at or below MIN_DISTANCE on both axes are dropped. The rest are negated and
            // scaled by TRANSLATE_RATIO before being dispatched to the children.
            if (abs(distanceX) > MIN_DISTANCE || abs(distanceY) > MIN_DISTANCE) {
                translateDispatch(-distanceX * TRANSLATE_RATIO, -distanceY * TRANSLATE_RATIO)
            }
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        /**
         * interceptClick can claim the tap first. Otherwise, a tap inside the EDIT child either
         * starts the first zoom, centring the mapped point at FIRST_ZOOM_SCALE, or goes to
         * onClickArea with both view and child coordinates; either way the first-tap zoom is then
         * used up. Taps outside the child go to onClickInvalidArea.
         */
        override fun onSingleTapConfirmed(e: MotionEvent?): Boolean {
            e ?: return false
            if (interceptClick(e.x, e.y) == true) {
                return true
            }
            if (isInsideEditView(e.x, e.y)) {
                if (autoFitPending && FIRST_ZOOM_SCALE > 1) {
                    animateToPos(
                        mPoint.x.toFloat(),
                        mPoint.y.toFloat(),
                        null,
                        FIRST_ZOOM_SCALE,
                        uiConfig.style.firstZoomParams
                    )
                } else {
                    onClickArea(e.x.toInt(), e.y.toInt(), mPoint.x, mPoint.y)
                }
                autoFitPending = false
            } else {
                onClickInvalidArea(e.x.toInt(), e.y.toInt())
            }
            return true
        }

        /**
         * Stops a running fling so the new touch starts from where the fling left the canvas, then
         * opens a transform.
         */
        override fun onDown(): Boolean {
            flingAnimator?.cancel()
            transformStart()
            return super.onDown()
        }
    }

}
