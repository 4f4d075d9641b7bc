package com.almevia.android.ads.internal.rendering

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.almevia.android.ads.internal.NativeAdImpl
import com.almevia.android.ads.internal.util.viewability.OMMediaEvents

/**
 * Shows the media of a native ad inside a MediaView; one kind per creative type.
 */
internal abstract class MediaViewRenderer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    abstract fun setNativeAd(ad: NativeAdImpl?, omMediaEvents: OMMediaEvents? = null)
}
