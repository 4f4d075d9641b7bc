/*
 * Shows the creative's images as a row that scrolls sideways, loading each through Glide. Each
 * call to setNativeAd rebuilds the row from scratch.
 */
package com.almevia.android.ads.internal.rendering

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.util.viewability.OMMediaEvents

/**
 * The creative's images side by side, scrolled sideways.
 */
internal class MediaViewCarouselRenderer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MediaViewRenderer(context, attrs, defStyleAttr) {

    /**
     * The single child of the scroll view; a HorizontalScrollView accepts only one direct child.
     */
    private val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }

    init {
        addView(HorizontalScrollView(context).apply { addView(row) },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    override fun setNativeAd(ad: NativeAdImpl?, omMediaEvents: OMMediaEvents?) {
        // Clearing first stops a second call from stacking up the earlier images; a null ad or no
        // images leaves the row empty.
        row.removeAllViews()
        ad?.creative?.images?.forEach { image ->
            val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
            row.addView(imageView, LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
            // Using the application context ties the load to the app's lifecycle rather than to an
            // activity's.
            Glide.with(context.applicationContext).load(image.url).into(imageView)
        }
    }
}
