package com.almevia.android.ads.internal.util.viewability

import android.content.Context

/**
 * Puts the OM SDK's script into a banner's HTML. The script ships with the OM SDK, which is not
 * part of this build, so the HTML is returned as it is.
 */
internal object OMSDKUtil {
    fun injectScriptContentIntoHtml(context: Context, html: String): String = html
}
