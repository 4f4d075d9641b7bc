/*
 * Builds BaseHardView's label. Each invoke returns a new AppCompatTextView in AppFonts.boldFont,
 * limited to one line, with overflow cut off by a trailing ellipsis.
 */
package com.minovex.bussiness.common.ui.hard

import android.content.Context
import android.text.TextUtils
import androidx.appcompat.widget.AppCompatTextView
import app.dataclear.AppFonts

internal class HardTextViewFactory(private val context: Context) : () -> AppCompatTextView {

    override fun invoke(): AppCompatTextView {
        return AppCompatTextView(context).apply {
            typeface = AppFonts.boldFont
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
        }
    }

}
