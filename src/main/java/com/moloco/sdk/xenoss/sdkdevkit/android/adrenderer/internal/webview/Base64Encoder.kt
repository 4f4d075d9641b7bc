/*
 * Base64-encodes the UTF-8 bytes of the text after trimIndent, omitting '=' padding; without
 * NO_WRAP the output contains line breaks.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview

import android.util.Base64

internal class Base64Encoder: ContentEncoder {
    override fun encode(content: String): String {
        return Base64.encodeToString(
            content.trimIndent().toByteArray(
                Charsets.UTF_8
            ),
            Base64.NO_PADDING
        )
    }
}
