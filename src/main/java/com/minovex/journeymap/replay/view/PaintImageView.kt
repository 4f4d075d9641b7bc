/*
 * Wraps one image in an inflated paint layout and loads a PaintEntity thumbnail into it with
 * Glide. loadImage shows the image's loading state, then starts a center-cropped, 512×512, RGB_565
 * request with a 700 ms cross-fade, and GlideLoadListener reports the result to complete. destroy
 * empties the image and clears its Glide request.
 */
package com.minovex.journeymap.replay.view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.JourneyImgPaintViewBinding
import com.bumptech.glide.Glide
import com.minovex.journeymap.replay.entity.PaintEntity
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

open class PaintImageView : ConstraintLayout {

    private var binding: JourneyImgPaintViewBinding? = null

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView()
    }

    private fun initView() {
        binding = JourneyImgPaintViewBinding.inflate(LayoutInflater.from(context), this)
        this.setDefaultTouchListenerUnused()
    }


    /**
     * The drawable is cleared first, even when the host Activity is destroyed or finishing and the
     * Glide clear is skipped, since Glide.with refuses a destroyed Activity.
     */
    fun destroy() {
        binding?.image?.setImageDrawable(null)
        binding?.image?.apply {
            if (this@PaintImageView.context is Activity) {
                if ((this@PaintImageView.context as Activity).isDestroyed) {
                    return
                }
                if ((this@PaintImageView.context as Activity).isFinishing) {
                    return
                }
            }
            if (this != null && this@PaintImageView.context != null) {
                Glide.with(this@PaintImageView.context).clear(this)
            }
        }
    }


    fun loadImage(
        imgEntity: PaintEntity?,
        complete: ((Boolean) -> Unit)? = null
    ) {
        // The loading state is shown before the Activity check, so a skipped load leaves it on
        // screen and never calls complete.
        binding?.apply {
            image.apply image@{
                if (this != null) {
                    showLoading()
                    // return@apply leaves only the binding block, which ends loadImage without
                    // starting a request.
                    if (this@PaintImageView.context is Activity) {
                        if ((this@PaintImageView.context as Activity).isDestroyed) {
                            return@apply
                        }
                        if ((this@PaintImageView.context as Activity).isFinishing) {
                            return@apply
                        }
                    }
                    // RGB_565 uses 2 bytes per pixel instead of 4, and override fixes decoding at
                    // 512×512 whatever the view size.
                    Glide.with(this@PaintImageView.context).asDrawable()
                        .load(imgEntity?.showThumbnail)
                        .centerCrop()
                        .transition(DrawableTransitionOptions.withCrossFade(700))
                        .format(DecodeFormat.PREFER_RGB_565)
                        .override(512, 512)
                        .listener(GlideLoadListener(this@image, complete))
                        .into(this@image)
                }
            }
        }
    }
}
