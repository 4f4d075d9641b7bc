/*
 * Builds a square 360 by 360 card whose recording frame has an s2 corner radius. bindData hands
 * textureView to renveRiaView, resets the rounding of shapeImage and shows the thumbnail in
 * shapeImage itself. scaleView only resizes imageView to s64 by s40 times scale, and it scales no
 * logo or slogan. release clears the thumbnail before the base class releases the view.
 */
package com.minovex.bussiness.preview.share.template.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import anim.setLayoutSize
import app.binding.ShapeImageBinding
import app.template.TemplateInfoData
import happy.paint.coloring.color.number.R

class TemplateNormalView : BaseTemplateView<ShapeImageBinding> {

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
        get() = R.layout.view_template_normal

    /**
     * Recording targets frame, and this is null when binding is null.
     */
    override val replayRoot: ViewGroup?
        get() = binding?.run { frame }

    /**
     * The radius is read from resources on every access and is not cached.
     */
    override val replayRadius: Int
        get() = resources.getDimensionPixelSize(R.dimen.s2)

    override val widthRatio: Int
        get() = 360

    /**
     * The height equals the width, so the card is square.
     */
    override val heightRatio: Int
        get() = 360

    override fun bindData(data: TemplateInfoData) {
        super.bindData(data)
        // Hands textureView to renveRiaView. This is skipped when renveRiaView is null.
        data.renveRiaView?.share(binding?.textureView)
        binding?.shapeImage?.run {
            resetShapeViewRound(this)
        }

        // A recycled bitmap is skipped, because Android cannot draw it, and shapeImage keeps its
        // previous content.
        data.thumbBitmap?.takeIf { !it.isRecycled }?.apply {
            binding?.shapeImage?.setImageBitmap(data.thumbBitmap)
        }
    }

    override fun release() {
        binding?.run {
            // shapeImage holds the thumbnail here, so it is the view that gets cleared.
            shapeImage?.setImageBitmap(null)
        }
        super.release()
    }

    override fun scaleView(scale: Float) {
        binding?.run {
            imageView?.apply {
                // Both sides are scaled before toInt truncates them, so 64 and 40px at scale 1.3
                // give 83.2 and 52, which become 83 by 52.
                val imageWidth = resources.getDimensionPixelOffset(R.dimen.s64) * scale
                val imageHeight = resources.getDimensionPixelOffset(R.dimen.s40) * scale
                setLayoutSize(imageWidth.toInt(), imageHeight.toInt())
            }
        }
    }
}
