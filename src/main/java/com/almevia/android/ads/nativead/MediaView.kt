/*
 * Hosts a single renderer child chosen by the ad's creative type and swaps it when the type
 * changes. setNativeAd picks a renderer through one of three getters; reading a getter reuses the
 * current child if it has the matching class, otherwise it removes that child and adds a new one.
 * The image scale type and the controller flag are stored so they apply to the current renderer
 * and to any renderer created later. onMeasure lets the renderer fill the view on axes with an
 * exact size.
 */
package com.almevia.android.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.rendering.MediaViewCarouselRenderer
import com.almevia.android.ads.internal.rendering.MediaViewImageRenderer
import com.almevia.android.ads.internal.rendering.MediaViewRenderer
import com.almevia.android.ads.internal.rendering.MediaViewVideoRenderer
import com.almevia.android.ads.internal.util.PlayableUtils
import com.almevia.android.ads.internal.util.viewability.OMMediaEvents

class MediaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(
    context,
    attrs,
    defStyleAttr,
) {

    private var renderer: MediaViewRenderer? = null

    private var imageScaleType = ImageView.ScaleType.FIT_CENTER

    private var useController = true

    /**
     * When true, setNativeAd does nothing, so any current renderer keeps its content.
     */
    var custom = false

    /**
     * Reading this property has side effects: it may detach the current renderer and attach a new
     * carousel, so only one renderer child exists at a time.
     */
    private val carouselRenderer: MediaViewCarouselRenderer
        get() {

            val r = renderer
            if (r is MediaViewCarouselRenderer) {
                return r
            }

            if (r != null) {
                super.removeView(r)
            }

            return MediaViewCarouselRenderer(context).also { new ->
                renderer = new
                super.addView(
                    new,
                    LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER,
                    ),
                )
            }
        }

    private val imageRenderer: MediaViewImageRenderer
        get() {

            val r = renderer
            if (r is MediaViewImageRenderer) {
                return r
            }

            if (r != null) {
                super.removeView(r)
            }

            return MediaViewImageRenderer(context).also { new ->
                new.setImageScaleType(imageScaleType)
                renderer = new
                super.addView(
                    new,
                    LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER,
                    ),
                )
            }
        }

    private val videoRenderer: MediaViewVideoRenderer
        get() {

            val r = renderer
            if (r is MediaViewVideoRenderer) {
                return r
            }

            if (r != null) {
                super.removeView(r)
            }

            return MediaViewVideoRenderer(context).also { new ->
                new.setUseController(useController)
                renderer = new
                super.addView(
                    new,
                    LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER,
                    ),
                )
            }
        }

    fun setImageScaleType(scaleType: ImageView.ScaleType) {
        imageScaleType = scaleType
        val r = renderer
        if (r is MediaViewImageRenderer) {
            r.setImageScaleType(scaleType)
        }
    }

    /**
     * Null ads, and any ads that are not NativeAdImpl, are ignored and leave the current renderer
     * in place.
     */
    fun setNativeAd(ad: NativeAd?, omMediaEvents: OMMediaEvents? = null) {
        if (custom) {
            return
        }

        if (ad !is NativeAdImpl) {
            return
        }

        // Image, sponsored image and unknown creatives share the image renderer; switching between
        // any two of them reuses the same child.
        val r = when (ad.creativeType) {
            NativeAd.CreativeType.VIDEO -> videoRenderer
            NativeAd.CreativeType.CAROUSEL -> carouselRenderer
            NativeAd.CreativeType.IMAGE,
            NativeAd.CreativeType.SPONSORED_IMAGE,
            NativeAd.CreativeType.UNKNOWN,
            -> imageRenderer
        }

        r.setNativeAd(ad, omMediaEvents = omMediaEvents)

        PlayableUtils.updatePrompt(r, ad)
    }


    /**
     * Example: with an exact width of 300 px, the renderer gets MATCH_PARENT and fills it; with an
     * AT_MOST or UNSPECIFIED width it wraps its content.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        renderer?.layoutParams?.apply {
            width = when (MeasureSpec.getMode(widthMeasureSpec)) {
                MeasureSpec.EXACTLY -> LayoutParams.MATCH_PARENT
                else -> LayoutParams.WRAP_CONTENT
            }
            height = when (MeasureSpec.getMode(heightMeasureSpec)) {
                MeasureSpec.EXACTLY -> LayoutParams.MATCH_PARENT
                else -> LayoutParams.WRAP_CONTENT
            }
        }
        // The layout params are changed first so that FrameLayout measures the renderer with them
        // during this same pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * The flag is stored even when no video renderer is showing, so a video renderer created later
     * picks it up.
     */
    fun setUseController(useController: Boolean) {
        this.useController = useController
        val r = renderer
        if (r is MediaViewVideoRenderer) {
            r.setUseController(useController)
        }
    }
}
