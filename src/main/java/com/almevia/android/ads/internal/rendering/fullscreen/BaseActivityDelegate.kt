/*
 * Base for delegates that run an ad screen inside a FragmentActivity. It captures the activity's
 * context, fragment manager and window, and forwards view and finish calls to the activity. Its
 * init registers a back callback that is always enabled and tied to the activity's lifecycle, so
 * system back reaches the overridable onBackPressed.
 */
package com.almevia.android.ads.internal.rendering.fullscreen

import android.content.Context
import android.view.View
import android.view.Window
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

internal abstract class BaseActivityDelegate(protected val activity: FragmentActivity): ActivityDelegate {
    val context: Context = activity
    val applicationContext: Context = activity.applicationContext
    val supportFragmentManager: FragmentManager = activity.supportFragmentManager
    val window: Window = activity.window

    init {
        activity.onBackPressedDispatcher.addCallback(activity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        })
    }

    open fun <T : View> findViewById(id: Int): T {
        // The !! throws when no view with this id exists in the current content, so call it only
        // after setContentView.
        return activity.findViewById<T>(id)!!
    }

    fun finish() {
        activity.finish()
    }

    open fun onBackPressed() {
        activity.finish()
    }

    fun setContentView(layoutResID: Int) {
        activity.setContentView(layoutResID)
    }
}
