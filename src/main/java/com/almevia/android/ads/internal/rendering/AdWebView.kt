/*
 * Renders ad markup in a WebView that lays pages out at their declared viewport width, fits them
 * to the view, disables zoom and scrollbars, and keeps a transparent background. Direct link taps
 * made by the user are intercepted and reported through onAdClickThrough instead of being loaded
 * in the view. Crashes of the renderer process are handled by WebViews.
 */
package com.almevia.android.ads.internal.rendering

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.almevia.android.ads.internal.util.WebViews

internal class AdWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle,
): BaseWebView(context, attrs, defStyleAttr) {
    /**
     * Assigned by the owning view. When it is null, gesture-driven navigations are still blocked
     * (the override returns true), but nothing is notified.
     */
    var onAdClickThrough: ((url: String)->Unit)? = null
    init {
        disableScrollBar()
        // The wide viewport, combined with overview mode below, zooms the page out so that its
        // full declared width fits the view.
        settings.useWideViewPort = true
        settings.loadWithOverviewMode = true
        settings.setSupportZoom(false)
        //allow mixed content
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        // A transparent background lets the host layout show through wherever the creative paints
        // nothing.
        setBackgroundColor(Color.TRANSPARENT)
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                // Only a non-redirect navigation that has a user gesture counts as a
                // click-through. Redirects and script-initiated loads fall back to the default
                // handling, which lets the WebView load them in place.
                return if (view != null && request != null && !request.isRedirect && request.hasGesture()) {
                    onAdClickThrough?.invoke(request.url.toString())
                    true
                }
                else super.shouldOverrideUrlLoading(view, request)
            }

            override fun onRenderProcessGone(
                view: WebView?,
                detail: RenderProcessGoneDetail?
            ): Boolean {
                // The Boolean returned here tells the framework whether the render process crash
                // was handled by the app.
                return WebViews.onRenderProcessGone(view, detail)
            }
        }
    }
    private fun disableScrollBar() {
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY)
        isHorizontalScrollBarEnabled = false
        isVerticalScrollBarEnabled = false
    }
    fun loadHtml(html: String, baseUrl: String? = null) {
        // With a null baseUrl, the page gets about:blank as its origin, so relative URLs in the
        // markup do not resolve. The mime type and encoding are left to WebView defaults.
        loadDataWithBaseURL(baseUrl, html, null, null, null)
    }
}
