/*
 * Embeds an existing WebView in Compose through a FrameLayout wrapper and renders optional overlay
 * content. It detaches the WebView from that wrapper when the composable leaves or the WebView
 * argument changes.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.ComposableContent

@Composable
fun AdWebView(
    webView: WebView,
    modifier: Modifier = Modifier,
    content: ComposableContent?,
) {
    AndroidView(
        factory = { context ->
            FrameLayout(context).apply {
                webView.setBackgroundColor(Color.TRANSPARENT)
                webView.visibility = View.VISIBLE
                addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            }
        },
        modifier = modifier
    )

    // The overlay content is given an empty inner composable.
    content?.invoke { }

    // Keyed on webView, so a new WebView disposes the old one first; detaching matters because
    // addView fails on a view that already has a parent.
    DisposableEffect(webView) {
        WebViewDisposer(webView)
    }
}
