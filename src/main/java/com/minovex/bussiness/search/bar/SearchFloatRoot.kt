/*
 * A shadowed container for the search bar that fades in and then hides itself after five seconds.
 * show cancels any pending hide, fades alpha from 0 to 1 over 400 ms, schedules hideRunnable for
 * 5000 ms later and sends a dialog-show event. dismiss fades to 0 over 300 ms and then sets GONE,
 * while dismissNow skips the fade. hideRunnable is the single pending hide, and show, dismissNow
 * and detaching each cancel it.
 */
package com.minovex.bussiness.search.bar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import anim.fadeAnimator
import anim.resetTarget
import anim.setMarginStartEnd
import anim.setMaxWidth
import app.analytics.DlgShowEvent
import app.altevel.toPxInt
import com.minovex.App
import com.minovex.color.common.widget.shadow.ShadowFrameLayout

class SearchFloatRoot @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ShadowFrameLayout(context, attrs, defStyle) {

    private val hideRunnable = Runnable {
        dismiss()
    }

    private fun cancelScheduledHide() {
        removeCallbacks(hideRunnable)
        clearAnimation()
    }

    fun dismissNow() {
        cancelScheduledHide()
        visibility = View.GONE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Margins and max width are applied again on every attach.
        setMarginStartEnd(55.toPxInt())

        val deviceLevel = App.resolveDeviceLevel()
        // Only "large" (300) and "small" (276) set a maximum width; any other level keeps the
        // existing one.
        when {
            deviceLevel == "large" -> {
                setMaxWidth(300.toPxInt())
            }

            deviceLevel == "small" -> {
                setMaxWidth(276.toPxInt())
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling on detach stops the scheduled dismiss from running on a view that is no
        // longer attached.
        cancelScheduledHide()
    }

    fun show() {
        // Cancelling first stops a hide scheduled by an earlier show from cutting the new five
        // seconds short.
        cancelScheduledHide()
        visibility = View.VISIBLE
        // Alpha is reset so the fade always starts from fully transparent, even after an
        // interrupted dismiss.
        alpha = 0f
        fadeAnimator(alpha, 1f, 400, interpolator = LinearInterpolator())
        postDelayed(hideRunnable, 5000L)
        DlgShowEvent().setDlgName("float_search_dlg")
            .setSource("library_scr")
            .setDlgId("void")
            .setTiming("auto")
            .resetTarget()
    }

    /**
     * The pending hideRunnable is not cancelled here, and the view stays VISIBLE until the fade
     * ends.
     */
    fun dismiss() {
        fadeAnimator(alpha, 0f, 300, interpolator = LinearInterpolator(), endBlock = {
            visibility = View.GONE
        })
    }

}
