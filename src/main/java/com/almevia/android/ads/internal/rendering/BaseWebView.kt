/*
 * Base class for the ad WebViews. On construction it enables JavaScript and DOM storage, blocks
 * script-opened windows and file or content access, and hands the view to WebViews to set its
 * chrome client. When destroyed, it detaches itself from its parent before the WebView is torn
 * down. Third-party cookies are accepted for this view once it is attached to a window.
 */
package com.almevia.android.ads.internal.rendering

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import com.almevia.android.ads.internal.util.WebViews

internal abstract class BaseWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.webViewStyle,
):WebView(context, attrs, defStyleAttr) {
    init {
        enableJavascriptCaching()
        restrictDeviceContentAccess()
        WebViews.setDisableJSChromeClient(this)
    }
    @SuppressLint("SetJavaScriptEnabled")
    private fun enableJavascriptCaching() {
        settings.javaScriptCanOpenWindowsAutomatically = false
        // JavaScript and DOM storage are on so that creatives can run scripts and keep state.
        // Windows may not be opened automatically by script.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
    }
    private fun restrictDeviceContentAccess() {
        settings.allowFileAccess = false
        settings.allowContentAccess = false
        settings.allowFileAccessFromFileURLs = false
        settings.allowUniversalAccessFromFileURLs = false
    }
    override fun destroy() {
        (parent as? ViewGroup)?.removeView(this)
        removeAllViews()
        super.destroy()
    }
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Accept third-party cookies for this view; failures are ignored
        try {
            val cookieManager = CookieManager.getInstance()
            // The setting applies per WebView instance. Any exception raised here is swallowed, so
            // attaching never fails because of cookie setup.
            cookieManager.setAcceptThirdPartyCookies(this, true)
        } catch (e: Exception) {

        }
    }
}
