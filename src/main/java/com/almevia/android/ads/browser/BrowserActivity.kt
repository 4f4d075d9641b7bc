/*
 * Shows an ad's landing URL in a WebView under a custom toolbar, with an optional video media
 * header above the page. onCreate picks the layout by whether the intent carries a media-header
 * ad. It then wires the toolbar, web view and loading overlay, and either sends a deeplink through
 * DeeplinkHandler or loads the URL directly. The three setup calls must run before any load,
 * because loading and the callbacks use the lateinit views. When both ad_unit_id and ad_token
 * extras are present, a BrowserTracker receives page start, visible text, full load, pause, resume
 * and close events, the last three with page index and scroll depth.
 */
package com.almevia.android.ads.browser

import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.core.view.NestedScrollingChild

import com.google.android.material.appbar.AppBarLayout
import com.almevia.android.ads.R
import com.almevia.android.ads.internal.util.Themes
import com.almevia.android.ads.internal.util.WebViews

/**
 * [AppCompatActivity] to display given URL
 **/
class BrowserActivity : AppCompatActivity() {

    /**
     * Both stay null unless the intent has ad_unit_id and ad_token, and every tracker call uses
     * ?., so an untracked session simply skips logging.
     */
    private var tracker: BrowserTracker? = null
    private var adTrackingInfo: AdTrackingInfo? = null

    private lateinit var appBar: AppBarLayout
    private lateinit var toolbar: Toolbar
    private lateinit var toolbarBack: View
    private lateinit var toolbarClose: View
    private lateinit var toolbarTitle: TextView
    private lateinit var webProgressBar: ProgressBar
    private lateinit var loading: View
    private lateinit var webView: WebView
    /**
     * Non-null only when the intent holds an AdBank key for a NativeAdImpl; it picks the layout
     * and turns on the nested-scroll handling in the web callbacks.
     */
    private var mediaHeader: BrowserMediaHeader? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Themes.applyTheme(this)
        super.onCreate(savedInstanceState)
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)

        mediaHeader = BrowserMediaHeader.obtain(intent)
        if (mediaHeader != null) {
            setContentView(R.layout._nova_activity_ads_browser_with_media_header)
        } else {
            setContentView(R.layout._nova_activity_ads_browser)
        }

        // showLoading and webView.loadUrl below read lateinit fields, so all three setups must
        // finish first.
        setupActionBar()
        setupWebView()
        setupLoading()

        val url = intent.getStringExtra("url")

        val adUnitId = intent.getStringExtra("ad_unit_id")
        // Without the extra, the click time falls back to the current time.
        val adClickedAt = intent.getLongExtra("ad_clicked_at", System.currentTimeMillis())
        val adToken = intent.getStringExtra("ad_token")
        val isAppInstall = intent.getBooleanExtra("is_app_install", false)
        val adBundleId = intent.getStringExtra("ad_bundle_id")
        if (adUnitId != null && adToken != null) {
            adTrackingInfo = AdTrackingInfo(adUnitId, adClickedAt, adToken, isAppInstall, adBundleId)
            tracker = BrowserTracker(adUnitId, adClickedAt, adToken)
        }

        title = url
        // The handler either loads a URL through this callback, which shows loading and logs a
        // page start, or hands the link off without loading anything.
        if (WebViews.isDeeplink(url)) {
            // All deeplinks go through `DeeplinkHandler`
            val deeplinkHandler = DeeplinkHandler(adBundleId) { loadedUrl ->
                showLoading()
                tracker?.logPageStart()
                webView.loadUrl(loadedUrl)
            }
            deeplinkHandler.handle(this, Uri.parse(url))
            if (webView.url.isNullOrEmpty()) {
                // Nothing was loaded into the web view, so there is nothing to show.
                finish()
            }
        } else url?.let {
            showLoading()
            tracker?.logPageStart()
            webView.loadUrl(url)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        webView.loadUrl("about:blank")
        webView.destroy()
    }

    override fun onBackPressed() {
        // Back walks the WebView history first; only with no history left does the activity close
        // and log "go_back" with the current page index and scroll depth.
        if (webView.canGoBack()) {
            webView.goBack()
            // Make sure close button is always visible.
            toolbarClose.isVisible = true
        } else {
            super.onBackPressed()
            tracker?.logPageClose("go_back", WebViews.getPageIndex(webView), WebViews.getScrollDepth(webView))
        }
    }

    private fun setupActionBar() {
        val appBar: AppBarLayout? = findViewById(R.id.app_bar)
        if (appBar != null) {
            // Clearing the state list animator removes the app bar's state-driven elevation
            // changes.
            appBar.stateListAnimator = null
            mediaHeader?.attach(appBar)
        }
        this.appBar = appBar!!
        toolbar = findViewById<Toolbar>(R.id.toolbar)!!
        toolbarBack = toolbar.findViewById<View>(R.id.toolbar_back)!!
        toolbarClose = toolbar.findViewById<View>(R.id.toolbar_close)!!
        toolbarTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)!!

        // The toolbar back button goes through onBackPressed, so it follows history and logs the
        // same way as the system back key.
        toolbarBack.setOnClickListener {
            onBackPressed()
        }
        toolbarClose.setOnClickListener {
            // Close ends the activity whatever the history, logging "close" instead of "go_back".
            finish()
            tracker?.logPageClose("close", WebViews.getPageIndex(webView), WebViews.getScrollDepth(webView))
        }

        // Making the toolbar the action bar routes its home item to onOptionsItemSelected.
        setSupportActionBar(toolbar)
    }

    private fun setupWebView() {
        webProgressBar = findViewById<ProgressBar>(R.id.progress_bar)!!
        webView = findViewById<WebView>(R.id.web_view)!!
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                webProgressBar.progress = newProgress
                // The bar shows while progress is below 100 (for example at 42) and hides at 100,
                // which also hides the overlay and logs a full load.
                webProgressBar.visibility = if (newProgress < 100) View.VISIBLE else View.INVISIBLE
                if (newProgress >= 100) {
                    hideLoading()
                    tracker?.logPageLoaded()

                    if (mediaHeader != null) {
                        // With a media header, nested scrolling stays on only while there is no
                        // back history; after the user navigates, it is turned off and the app bar
                        // collapses.
                        setNestedScrollingEnabled(!(view?.canGoBack() ?: false))
                    }
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // Null titles are ignored, so the previous title stays.
                title?.let { this@BrowserActivity.title = it }
            }
        }
        webView.webViewClient = object : WebViewClient() {

            // Lazy, so it is built on the first intercepted navigation and reads adTrackingInfo
            // after onCreate has set it; unlike onCreate's handler, its callback loads without
            // showing loading or logging a page start.
            val deeplinkHandler by lazy {
                DeeplinkHandler(adTrackingInfo?.adBundleId) {
                    webView.loadUrl(it)
                }.apply {
                    // For app-install ads, a redirect to the store closes the browser.
                    onRedirectedToStore = {
                        if (adTrackingInfo?.isAppInstall == true) {
                            this@BrowserActivity.finish()
                        }
                    }
                }
            }

            override fun onPageCommitVisible(view: WebView?, url: String?) {
                super.onPageCommitVisible(view, url)
                // This hides the overlay as soon as content is visible, which can come before
                // progress reaches 100.
                hideLoading()
                tracker?.logTextLoaded()
            }

             override fun onPageFinished(view: WebView?, url: String?) {
                 super.onPageFinished(view, url)

                 // Falls back to the URL when the page has no title.
                 title = view?.title ?: url
             }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                if (mediaHeader != null) {
                    setNestedScrollingEnabled(!(view?.canGoBack() ?: false))
                }
            }

            override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
                // The returned value tells the WebView whether the lost render process was
                // handled.
                return WebViews.onRenderProcessGone(view, detail)
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (view != null && request != null) {
                    // Returning true stops the WebView from loading the request itself; false,
                    // including when view or request is null, lets it load normally.
                    if (deeplinkHandler.handle(this@BrowserActivity, request.url)) {
                        return true
                    }
                }
                return false
            }
        }
    }

    private fun setNestedScrollingEnabled(enabled: Boolean) {
        (webView as? NestedScrollingChild)?.setNestedScrollingEnabled(enabled)
        if (!enabled) {
            appBar.setExpanded(false)
        }
    }

    private fun setupLoading() {
        loading = findViewById<View>(R.id.loading)!!
    }

    private fun performToolbarBackClick(view: View) {
        toolbarBack.performClick()
    }

    private fun performToolbarCloseClick(view: View) {
        toolbarClose.performClick()
    }

    private fun onAppBarOffsetChanged(appBar: AppBarLayout, verticalOffset: Int) {
        // AppBarLayout reports 0 when expanded and negative values while collapsing. With toolbar
        // 56, app bar 256 and offset 0, the buttons move by -200; fully collapsed (offset -200),
        // they move by 0.
        val offset = toolbar.height - appBar.height - verticalOffset
        toolbarBack.translationY = offset.toFloat()
        toolbarClose.translationY = offset.toFloat()
    }

    private fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun setTitle(title: CharSequence?) {
        // Not calling super sends every title assignment, including title = in onCreate and the
        // web callbacks, only to the toolbar TextView.
        toolbarTitle.text = title
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item is treated as back.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        super.onPause()
        // Pause logs the page index and scroll depth; resume below logs only the resume.
        tracker?.logPagePause(WebViews.getPageIndex(webView), WebViews.getScrollDepth(webView))
    }

    override fun onResume() {
        super.onResume()
        tracker?.logPageResume()
    }
}
