/*
 * Builds invite share text from one of three string templates plus a deep link made with
 * hexToBase62(id), copies text to the clipboard, and reports whether invites are on by checking
 * the color_finish_invite test value.
 */
package com.minovex.bussiness.preview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import app.codec.hexToBase62
import app.abtest2.AbTestHelper
import happy.paint.coloring.color.number.R

private val templateList = arrayListOf(
    R.string.invite_template_1,
    R.string.invite_template_2,
    R.string.invite_template_3,
)

fun buildInviteText(res: Resources, id: String): String {
    // random() picks a template on every call, so repeated invites can have different wording.
    val templateText = res.getString(templateList.random())
    val deeplink = "https://s.huecanvas.example/${hexToBase62(id)}?alert=1"
    return "$templateText $deeplink Hue Canvas - Color by number"
}

fun copyInviteText(context: Context, text: String) {
    val clip = ContextCompat.getSystemService(context, ClipboardManager::class.java)
    val label = "HueCanvasInvite"
    val myClip = ClipData.newPlainText(label, text)
    // If the clipboard service is unavailable, clip is null and the copy silently does nothing.
    clip?.setPrimaryClip(myClip)
}

fun isInviteEnabled() : Boolean{
    // Any value other than exactly "on" turns invites off.
    return AbTestHelper.getString("color_finish_invite") == "on"
}
