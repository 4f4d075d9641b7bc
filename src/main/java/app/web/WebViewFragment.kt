/*
 * Shows a web page in a fragment whose WebView is built in code rather than taken from the layout.
 * Launcher.show puts url and title into the arguments, and onBindingReady reads them and sets up
 * the title bar. setupWebView then adds the view to contentLayout and starts loading. PageClient
 * and ProgressChromeClient drive the progress bar while a page loads, and PageClient also drops
 * the view when its renderer dies. Lifecycle callbacks forward pause and resume to the current
 * view and tear it down in onDestroy.
 */
package app.web

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.ProgressTitleBinding
import app.navigation.showFragmentFromContext
import com.minovex.framework.BaseFragment
import com.minovex.framework.BaseViewModel
import happy.paint.coloring.color.number.R
import resource.Resource

class WebViewFragment : BaseFragment<ProgressTitleBinding, BaseViewModel>() {
    /**
     * Null before setupWebView, after a renderer exit and after onDestroy, so every use is
     * null-safe.
     */
    private var webView: WebView? = null
    private var url: String? = null
    private var title: String? = null
    /**
     * Holds the last URL passed to shouldOverrideUrlLoading.
     */
    private var currentUrl: String? = null


    private fun setupWebView() {
        // Returns early when no activity is attached, so no view is created and nothing loads.
        activity ?: return
        webView = WebView(requireContext())
        binding?.contentLayout?.addView(webView)
        webView?.webViewClient = PageClient()
        webView?.webChromeClient = ProgressChromeClient()

        webView?.settings?.apply {
            javaScriptEnabled = true

            // Appends the marker to the default user agent with no separator.
            userAgentString += "paintbynumber2144"

            setSupportZoom(true)
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            builtInZoomControls = true
            useWideViewPort = true
            setDisplayZoomControls(false)
        }
        // A missing url argument leaves the view blank.
        url?.let { webView?.loadUrl(it) }

    }

    override fun onBindingReady() {
        super.onBindingReady()
        // Must run before setupWebView, which loads url. A null arguments bundle leaves both url
        // and title null.
        arguments?.also {
            url = it.getString("url")
            title = it.getString("title")
        }
        binding?.titleBar?.setTitle(title)
        // The back button in the title bar goes through the activity's own back handling.
        binding?.titleBar?.setBackClickListener {
            activity?.onBackPressed()
        }
        setupWebView()
    }


    inner class PageClient : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            binding?.progressBar?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            binding?.progressBar?.visibility = View.GONE
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            // Records the link and returns the default result, leaving the loading to the WebView.
            currentUrl = url
            return super.shouldOverrideUrlLoading(view, url)
        }

        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
            // Returning true tells WebView the app handled the renderer exit, so the app process
            // is not killed. The dead view is detached and destroyed so later calls skip it.
            binding?.contentLayout?.removeView(view)
            view?.destroy()
            if (view == webView) webView = null
            return true
        }
    }

    inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            // The bar is set to one more than the reported percentage, so 0 gives 1 and 100 gives
            // 101.
            binding?.progressBar?.let { it.progress = newProgress + 1 }
        }
    }

    override fun onResourceChanged(resource: Resource?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Child views are removed and the view is destroyed before the container is cleared.
        // Setting the field to null makes any later pause or resume skip it.
        webView?.removeAllViews()
        webView?.destroy()
        binding?.contentLayout?.removeAllViews()
        webView = null
    }

    override fun onPause() {
        super.onPause()
        webView?.onPause()
    }

    override fun onResume() {
        super.onResume()
        webView?.onResume()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_webview
    }

    override fun createViewModel(): BaseViewModel? {
        return null
    }

    companion object Launcher {
        /**
         * title defaults to an empty string. url may be null, in which case setupWebView loads
         * nothing.
         */
        fun show(context: Context, url: String?, title: String? = "") {
            val fragment = WebViewFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("title", title)
            fragment.arguments = bundle
            context.showFragmentFromContext(fragment)
        }
    }

}
