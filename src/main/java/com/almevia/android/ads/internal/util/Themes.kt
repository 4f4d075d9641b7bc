/*
 * Sets an activity's system UI flags to suit the current night mode. In light mode it requests
 * dark status-bar icons, and from API 26 on dark navigation-bar icons as well. In night mode only
 * the fullscreen layout flag is kept.
 */
package com.almevia.android.ads.internal.util

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.View

internal object Themes {
    fun applyTheme(activity: Activity) {
        val systemUiVisibility = if (!isNightModeActive(activity)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        // Assigning the value replaces all of the decor view's existing visibility flags rather
        // than adding to them.
        activity.window.decorView.systemUiVisibility = systemUiVisibility
    }

    fun isNightModeActive(context: Context): Boolean {
        val config = context.resources.configuration
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            config.isNightModeActive
        } else {
            // Before API 30 the night bits are masked out of uiMode and compared with
            // UI_MODE_NIGHT_YES, so an undefined value counts as not night.
            config.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
        }
    }
}
