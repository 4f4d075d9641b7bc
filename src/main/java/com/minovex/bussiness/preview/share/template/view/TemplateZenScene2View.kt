/*
 * Builds a 2:3 scene card that uses the same base width and offsets as TemplateZenScene1View, with
 * a different layout and view names. avatarImage is the shaped view whose rounding is reset, and
 * iconImage receives the thumbnail. scaleView passes both views to scaleScene, then scales the
 * logo and slogan in headerInclude. release clears iconImage before the base class releases the
 * view.
 */
package com.minovex.bussiness.preview.share.template.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.binding.AbstractContainerBinding
import app.template.TemplateInfoData
import happy.paint.coloring.color.number.R

class TemplateZenScene2View : BaseTemplateView<AbstractContainerBinding> {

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
        get() = R.layout.view_template_zen_scene2

    /**
     * These three values are read only in scaleView and are passed unchanged to scaleScene.
     */
    private val baseWidth = 642
    private val offsetX = 219
    private val offsetY = 225
    /**
     * Recording targets containerLayout, and this is null while binding is null.
     */
    override val replayRoot: ViewGroup?
        get() = binding?.run { containerLayout }

    override val replayRadius: Int
        get() = 0

    override val widthRatio: Int
        get() = 360

    override val heightRatio: Int
        get() = 540

    override fun bindData(data: TemplateInfoData) {
        super.bindData(data)
        binding?.run {
            resetShapeViewRound(avatarImage)
        }

        // A recycled bitmap is skipped, because Android cannot draw it.
        data.thumbBitmap?.takeIf { !it.isRecycled }?.apply {
            binding?.iconImage?.setImageBitmap(data.thumbBitmap)
        }
    }

    override fun release() {
        binding?.run {
            // The thumbnail reference is dropped before super.release() runs.
            iconImage?.setImageBitmap(null)
        }
        super.release()
    }

    override fun scaleView(scale: Float) {
        binding?.run {
            // The shaped view comes first and the image second in the call to scaleScene.
            scaleScene(avatarImage, iconImage, offsetX, offsetY, baseWidth)
            scaleLogoSlogan(headerInclude)
        }
    }
}
