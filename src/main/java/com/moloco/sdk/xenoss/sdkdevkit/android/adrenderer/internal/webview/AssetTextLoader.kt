/*
 * Reads a whole asset file into a string as UTF-8, closing the stream afterwards through use.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.content.Context

internal class AssetTextLoader(
    private val context: Context
): AssetLoader {
    override fun readAsset(fileName: String): String {
        return context.assets.open(fileName).bufferedReader().use { it.readText() }
    }
}
