/*
 * Provides the base for template views that keep a fixed aspect ratio and scale their content to
 * fit. Subclasses supply the layout, the width and height ratios, the replay container with its
 * corner radius, and scaleView. onMeasure derives the height from the width. After inflation and
 * after each bindData, a pre-draw callback computes a scale factor and passes it to scaleView when
 * it changes, and scaleLogoSlogan and scaleScene use that factor. Share mode squares image
 * corners, and release unregisters the view from its skin activity.
 */
package com.minovex.bussiness.preview.share.template.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import anim.setLayoutSize
import anim.clickWithTrigger
import anim.setBottomMargin
import anim.setMarginStart
import anim.setTopMargin
import app.binding.AbstractHeaderBinding
import app.template.TemplateInfoData
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R

abstract class BaseTemplateView<T : ViewDataBinding> : ConstraintLayout {
    protected var binding: T? = null
    /**
     * Container that receives the shared replay view on click; null turns replay handling off.
     */
    abstract val replayRoot: ViewGroup?
    abstract fun scaleView(scale: Float)
    /**
     * Aspect units: onMeasure derives the height from the width with them, and forceScaleLayout
     * divides the dp size by them.
     */
    abstract val widthRatio: Int
    abstract val heightRatio: Int
    abstract val layout: Int
    /**
     * Corner radius applied to the replay view when it is moved into replayRoot.
     */
    abstract val replayRadius: Int
    /**
     * Set only by the isShare constructor; when true, resetShapeViewRound squares the corners.
     */
    var mShare: Boolean = false

    /**
     * -1 marks "not yet scaled", so the first forceScaleLayout always sees a change and calls
     * scaleView.
     */
    protected var mScale: Float = -1f


    private val mLogoWidth by lazy {
        resources.getDimensionPixelOffset(R.dimen.s48)
    }
    private val mLogoHeight by lazy {
        resources.getDimensionPixelOffset(R.dimen.s24)
    }
    private val mLogoMargin by lazy {
        resources.getDimensionPixelOffset(R.dimen.s2)
    }
    private val mLogoDescSize by lazy { //里面设置的是PX,需顾虑手机字体
        resources.getDimensionPixelOffset(R.dimen.s14)
    }

    private val mShadowWidth by lazy {
        resources.getDimensionPixelOffset(R.dimen.s16)
    }

    constructor(context: Context, isShare: Boolean) : super(context) {
        mShare = isShare
        initBinding()
    }

    /**
     * Inflates the subclass layout into this view and defers scaling to the first pre-draw, when
     * width and height are known.
     */
    private fun initBinding() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            layout,
            this, true
        )
        scheduleScaleLayout()
    }

    constructor(context: Context) : super(context) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initBinding()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initBinding()
    }

    open fun bindData(data: TemplateInfoData) {
        bindReplayRoot(replayRoot, data)
        // Rebinding may change the content, so scaling is checked again on the next pre-draw.
        scheduleScaleLayout()
    }

    private fun scheduleScaleLayout() {
        doOnPreDraw {
            forceScaleLayout()
        }
    }

    /**
     * The scale is dp per ratio unit, and the smaller axis wins so the content fits both ways. For
     * example, 1080x1440 px at density 3 is 360x480 dp, and with ratios 180:240 both axes give
     * 2.0. Repeated calls with the same size leave scaleView uncalled.
     */
    fun forceScaleLayout() {
        val density = resources.displayMetrics.density
        val widthScale = width / density / widthRatio
        val heightScale = height / density / heightRatio
        val scale = widthScale.coerceAtMost(heightScale)
        if (scale != mScale) {
            mScale = scale
            scaleView(mScale)
        }
    }

    /**
     * Ignores the incoming height and forces an exact height of width*heightRatio/widthRatio, so a
     * width of 1080 at 3:4 gives 1440.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                (View.MeasureSpec.getSize(widthMeasureSpec) * heightRatio * 1.0f / widthRatio).toInt(),
                View.MeasureSpec.EXACTLY
            )
        )
    }

    /**
     * In share mode only, replaces the shape with square corners; otherwise the view's existing
     * shape is left untouched.
     */
    fun resetShapeViewRound(shapeableImageView: ShapeableImageView) {
        if (mShare) {
            val shapeAppearanceModel = ShapeAppearanceModel
                .builder()
                .setAllCorners(CornerFamily.ROUNDED, 0f)
                .build()
            shapeableImageView.setShapeAppearanceModel(shapeAppearanceModel)
        }
    }

    /**
     * Multiplies the base logo, margin, text and spacing dimensions by mScale, so it gives correct
     * sizes only after forceScaleLayout has set the scale.
     */
    fun scaleLogoSlogan(binding: AbstractHeaderBinding) {
        //设置Logo和文字大小
        binding.iconImage.setLayoutSize((mLogoWidth * mScale).toInt(),
            (mLogoHeight * mScale).toInt())

        val mLogoMarginScale: Int = (mLogoMargin * mScale).toInt()
        binding.titleText.setMarginStart(mLogoMarginScale)
        binding.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mLogoDescSize * mScale)

        val titleHeight = resources.getDimensionPixelOffset(R.dimen.s48)
        binding.root.setTopMargin((titleHeight * mScale).toInt())
        binding.root.setBottomMargin((resources.getDimensionPixelOffset(R.dimen.s8) * mScale).toInt())
    }

    fun scaleScene(
        bgView: ShapeableImageView,
        imageView: AppCompatImageView,
        defaultLeft: Int,
        defaultTop: Int,
        defaultSize: Int
    ) {
        // Positions and sizes are given against a 1080-wide reference. A 540 px background gives
        // 0.5, so size 400 becomes 200 and left 100 becomes x 50. replayRoot, when present, gets
        // the same box so it lies over the image.
        val scaleContainer = bgView.width / 1080f
        val contentSizeScale: Int = (defaultSize * scaleContainer).toInt()
        imageView.setLayoutSize(
            contentSizeScale,
            contentSizeScale
        )
        imageView.x = defaultLeft * scaleContainer
        imageView.y = defaultTop * scaleContainer
        replayRoot?.let { root ->
            root.setLayoutSize(
                contentSizeScale, contentSizeScale
            )
            root.x = defaultLeft * scaleContainer
            root.y = defaultTop * scaleContainer
        }
    }

    /**
     * On each click, moves the shared replay view into replayRoot. The view is detached from its
     * current parent first, because a view that already has a parent cannot be added elsewhere. It
     * is then rounded, stretched to fill the root and clicked programmatically. Nothing happens
     * when data has no replay view.
     */
    private fun bindReplayRoot(replayRoot: ViewGroup?, data: TemplateInfoData) {
        if (replayRoot != null) {
            replayRoot.clickWithTrigger {
                data.replayView?.let { replayView ->
                    replayView.parent?.let {
                        if (it is ViewGroup) {
                            it.removeView(replayView)
                        }
                    }
                    replayView.setCornerRadius(replayRadius.toFloat())
                    replayRoot.addView(
                        replayView, FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )

                    replayView.performClick()
                }
            }
        }
    }

    /**
     * Unregisters this view from the skin activity; for other contexts it does nothing.
     */
    open fun release() {
        if (context is BaseSkinActivity) {
            val activity = context as BaseSkinActivity
            activity.removeSkinView(this)
        }
    }

}
