package com.almevia.android.ads.browser

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil

import java.net.URLEncoder

/**
 * redirectTo receives URLs to load in place of the link, such as https fallbacks or the store
 * page.
 */
class DeeplinkHandler(private val adBundleId: String?, private val redirectTo: (url: String) -> Unit) {

    var onRedirectedToStore: (() -> Unit)? = null

    /**
     * Use a universal resource identifier to get the app store ID. Example: https://play.google.com/store/apps/details?id=com.app.id
     */
    private fun getAppId(uri: Uri): String? =
        when {
            uri.scheme == "market" && uri.host == "details" -> uri.getQueryParameter("id")
            uri.host == "play.google.com" && uri.path == "/store/apps/details" -> uri.getQueryParameter(
                "id"
            )
            else -> null
        }

    fun handle(context: Context, uri: Uri): Boolean {
        // http and https links return false so the caller loads them itself.
        if (URLUtil.isNetworkUrl(uri.toString())) return false
        try {
            val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
            // Only let the link reach activities that accept browsable links.
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing component and selector makes the intent resolve by action, data and
            // category only, so the link cannot name a target component.
            intent.component = null
            intent.selector = null
            // Intent links may contain a fallback URL that is opened if no app can handle the intent.
            val fallbackUrl = intent.getStringExtra("browser_fallback_url")

            // Referrer passed on to the store link.
            val marketReferrer = intent.getStringExtra("market_referrer")

            // Strip these extras before launching the intent.
            intent.removeExtra("browser_fallback_url")
            intent.removeExtra("market_referrer")
            try {
                // Try to execute the intent normally.
                context.startActivity(intent)
                // The store callback fires only when the launched data is a Play Store details
                // link.
                intent.data?.let { data ->
                    if (getAppId(data) != null)
                        onRedirectedToStore?.invoke()
                }
                return true
            } catch (e: ActivityNotFoundException) {
                // No app can handle the intent. If there is a fallback URL, open it instead.
                if (!fallbackUrl.isNullOrEmpty() && URLUtil.isHttpsUrl(fallbackUrl)) {
                    redirectTo(fallbackUrl)
                    return true
                }
                // If there is no fallback URL, try to redirect the user to the app store.
                val packageName = when {
                    // Prefer the package defined in the intent itself.
                    intent.getPackage() != null -> intent.getPackage()
                    else -> adBundleId
                }
                // With no package to look up, the link still counts as handled though nothing
                // opens.
                if (packageName.isNullOrEmpty()) return true
                val marketUri = if (marketReferrer.isNullOrEmpty()) {
                    "https://play.google.com/store/apps/details?id=$packageName"
                } else {
                    "https://play.google.com/store/apps/details?id=$packageName&referrer=${
                        URLEncoder.encode(
                            marketReferrer
                        )
                    }"
                }
                try {
                    // Try to open the listing in the Play Store app.
                    val marketIntent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(marketUri)
                        setPackage("com.android.vending")
                    }
                    context.startActivity(marketIntent)
                    onRedirectedToStore?.invoke()
                    return true
                } catch (e: ActivityNotFoundException) {
                    // Redirect to the market URI if the Play Store app can't be opened
                    redirectTo(marketUri)
                    return true
                }
            }
        } catch (e: Exception) {
            // Any other failure, such as an unparsable intent URI, returns false.
            return false
        }
    }
}
