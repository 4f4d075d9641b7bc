/*
 * Shows the first image of a native ad's creative in an ImageView that fills this frame, loading
 * it with Glide.
 */
package com.almevia.android.ads.internal.rendering

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.util.viewability.OMMediaEvents

/**
 * The first image of the creative.
 */
internal class MediaViewImageRenderer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MediaViewRenderer(context, attrs, defStyleAttr) {

    private val imageView = ImageView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /**
     * The scale type is set on the ImageView directly, so it also applies to an image that is
     * already loaded.
     */
    fun setImageScaleType(scaleType: ImageView.ScaleType) {
        imageView.scaleType = scaleType
    }

    override fun setNativeAd(ad: NativeAdImpl?, omMediaEvents: OMMediaEvents?) {
        // A null ad, or an ad with no image, returns early and leaves whatever image was shown
        // before.
        val url = ad?.creative?.images?.firstOrNull()?.url ?: return
        Glide.with(context.applicationContext).load(url).into(imageView)
    }
}
