/*
 * Builds a 2:3 scene card in which the artwork thumbnail sits inside a shaped frame. bindData
 * resets the rounding of shapeImage and puts the thumbnail into imageView. scaleView passes both
 * views to scaleScene with this class's fixed offsets and base width, then scales the logo and
 * slogan through innerBinding. release clears the bitmap before the base class releases the view.
 */
package com.minovex.bussiness.preview.share.template.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.binding.ImageCardBinding
import app.template.TemplateInfoData
import happy.paint.coloring.color.number.R

class TemplateNormalSceneView : BaseTemplateView<ImageCardBinding> {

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
        get() = R.layout.view_template_normal_scene

    /**
     * These three values are read only in scaleView, where they are passed unchanged to
     * scaleScene.
     */
    private val baseWidth = 780
    private val offsetX = 150
    private val offsetY = 270
    override val replayRoot: ViewGroup?
        get() = binding?.run { container }

    override val replayRadius: Int
        get() = 0

    override val widthRatio: Int
        get() = 360

    override val heightRatio: Int
        get() = 540

    override fun bindData(data: TemplateInfoData) {
        super.bindData(data)
        binding?.run {
            resetShapeViewRound(shapeImage)
        }

        // A recycled bitmap is skipped, because Android cannot draw it.
        data.thumbBitmap?.takeIf { !it.isRecycled }?.run {
            binding?.imageView?.setImageBitmap(data.thumbBitmap)
        }
    }

    override fun release() {
        binding?.run {
            // The bitmap reference is dropped before super.release() runs.
            imageView?.setImageBitmap(null)
        }
        super.release()
    }

    override fun scaleView(scale: Float) {
        binding?.run {
            // The frame view comes first and the image second in the call to scaleScene.
            scaleScene(shapeImage, imageView, offsetX, offsetY, baseWidth)
            scaleLogoSlogan(innerBinding)
        }
    }
}
