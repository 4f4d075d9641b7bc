/*
 * On dispose, removes the WebView from whichever ViewGroup holds it so it can be attached
 * elsewhere; an unparented view is left alone.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.runtime.DisposableEffectResult

internal class WebViewDisposer(
    private val webView: WebView,
) : DisposableEffectResult {
    override fun dispose() {
        (webView.parent as? ViewGroup)?.removeView(webView)
    }
}
