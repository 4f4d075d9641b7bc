/*
 * Abstract banner container that sizes itself from adSize and registers its ad while attached to a
 * window. Subclasses render through onRenderAd whenever a different session is assigned.
 */
package com.almevia.android.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.almevia.android.ads.AdSize
import com.almevia.android.ads.internal.BannerAdImpl
import com.almevia.android.ads.internal.domain.AdSession
import com.almevia.android.ads.internal.util.AdViewHelper

abstract class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): FrameLayout(context, attrs, defStyleAttr) {

    var ad: BannerAdImpl? = null

    var adSize: AdSize? = null

    var adSession: AdSession? = null
        set(value) {
            // Only a session that is not equal to the current one triggers a render, so assigning
            // the same value again does not redraw.
            if (field != value) {
                field = value
                onRenderAd(value)
            }
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers whichever ad is set at attach time. An ad assigned later is registered only
        // after the view is attached again.
        adViewHelper.register(ad)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        adViewHelper.unregister()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var widthMeasureSpec = widthMeasureSpec
        // A null or zero size leaves the parent's width spec as it is.
        val width: Int = adSize?.getWidthInPixels(context) ?: 0
        if (width > 0) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                View.resolveSize(width, widthMeasureSpec),
                View.MeasureSpec.EXACTLY
            )
        }
        val height: Int = adSize?.getHeightInPixels(context) ?: 0
        val heightMeasureSpec_ = if (height > 0) {
            // Height is scaled to the resolved width to keep the aspect ratio. Example: 320x50 dp
            // at density 2 gives 640x100 px. If the parent allows 480 px, the height becomes
            // 100*480/640 = 75 px.
            View.MeasureSpec.makeMeasureSpec(
                View.resolveSize(
                    if (width > 0) {
                        (height * View.MeasureSpec.getSize(widthMeasureSpec) / width)
                    } else height, heightMeasureSpec
                ), View.MeasureSpec.EXACTLY
            )
        } else {
            heightMeasureSpec
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec_)
    }

    private val adViewHelper: AdViewHelper by lazy {
        AdViewHelper(this)
    }

    protected abstract fun onRenderAd(adSession: AdSession?)
}
