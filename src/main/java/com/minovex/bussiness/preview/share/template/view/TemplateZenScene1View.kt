/*
 * Builds a 2:3 scene card: the thumbnail goes into ivImage, and ivMask is the shaped view whose
 * rounding is reset. scaleView passes both views to scaleScene with a base width of 642 and
 * offsets of 219 and 225, then scales the logo and slogan in includedView. release clears ivImage
 * before the base class releases the view.
 */
package com.minovex.bussiness.preview.share.template.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.binding.ShapeImageIncludeBinding
import app.template.TemplateInfoData
import happy.paint.coloring.color.number.R

class TemplateZenScene1View : BaseTemplateView<ShapeImageIncludeBinding> {

    constructor(context: Context) : super(context)

    constructor(
        context: Context,
        isShare: Boolean
    ) : super(context, isShare)

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr)

    override val layout: Int
        get() = R.layout.view_template_zen_scene1

    /**
     * These three values are read only in scaleView and are passed unchanged to scaleScene.
     */
    private val baseWidth = 642
    private val offsetX = 219
    private val offsetY = 225
    /**
     * Recording targets flContainer, and this is null while binding is null.
     */
    override val replayRoot: ViewGroup?
        get() = binding?.run { flContainer }

    override val replayRadius: Int
        get() = 0

    override val widthRatio: Int
        get() = 360

    override val heightRatio: Int
        get() = 540

    override fun bindData(data: TemplateInfoData) {
        super.bindData(data)
        binding?.run {
            resetShapeViewRound(ivMask)
        }

        // A recycled bitmap is skipped, because Android cannot draw it.
        data.thumbBitmap?.takeIf { !it.isRecycled }?.apply {
            binding?.ivImage?.setImageBitmap(data.thumbBitmap)
        }
    }

    override fun release() {
        binding?.run {
            // The thumbnail reference is dropped before super.release() runs.
            ivImage?.setImageBitmap(null)
        }
        super.release()
    }

    override fun scaleView(scale: Float) {
        binding?.run {
            // The mask comes first and the image second, matching the order the other scene cards
            // use.
            scaleScene(ivMask, ivImage, offsetX, offsetY, baseWidth)
            scaleLogoSlogan(includedView)
        }
    }
}
