package com.almevia.android.ads.internal.util

import android.net.Uri
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebView

internal object WebViews {
    /** Pages get no JavaScript alert/confirm dialogs: each is answered "cancel". */
    fun setDisableJSChromeClient(webView: WebView) {
        webView.webChromeClient = object : WebChromeClient() {
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                result?.cancel()
                return true
            }

            override fun onJsConfirm(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
                result?.cancel()
                return true
            }
        }
    }

    /** The dead view is taken away and destroyed, so the app lives on. */
    fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        (view?.parent as? ViewGroup)?.removeView(view)
        view?.destroy()
        return true
    }

    /** Any link that is not http(s) or about: is a deeplink into an app. */
    fun isDeeplink(url: String?): Boolean {
        val scheme = url?.let { Uri.parse(it).scheme?.lowercase() } ?: return false
        return scheme != "http" && scheme != "https" && scheme != "about"
    }

    fun getPageIndex(webView: WebView): Int = webView.copyBackForwardList().currentIndex

    /** How far down the page has been scrolled, 0 to 1. */
    fun getScrollDepth(webView: WebView): Float {
        @Suppress("DEPRECATION")
        val contentHeight = webView.contentHeight * webView.scale
        if (contentHeight <= 0F) return 0F
        return ((webView.scrollY + webView.height) / contentHeight).coerceIn(0F, 1F)
    }
}
