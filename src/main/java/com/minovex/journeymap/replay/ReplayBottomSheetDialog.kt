/*
 * A bottom sheet dialog base that calls ViewTouchUtils.applyImmersiveMode on its window after
 * show() and each time the window gains focus. Subclasses call configureWindow() to size and place
 * the window. show() turns window focusability off around super.show() and the immersive call,
 * then turns it back on.
 */
package com.minovex.journeymap.replay

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.minovex.framework.ViewTouchUtils
import journey.resources.StyleRes

open class ReplayBottomSheetDialog : BottomSheetDialog {

    constructor(context: Context) : super(context, StyleRes.JourneyMapDialog) {
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Only a gain of focus re-applies immersive mode; a loss of focus leaves the window as it
        // is.
        if (hasFocus) {
            ViewTouchUtils.applyImmersiveMode(null, window)
        }
    }

    protected fun configureWindow() {
        // Returns quietly when the dialog has no window, so subclasses can call this without a
        // check.
        val window = window ?: return

        ViewTouchUtils.applyImmersiveMode(null, window)


        val params = window.attributes
        // Width comes from ScreenSize rather than MATCH_PARENT, height fills the parent, and
        // gravity pins the sheet to the bottom edge.
        params.width = ScreenSize.getScreenWidth(context)
        params.height = WindowManager.LayoutParams.MATCH_PARENT
        params.gravity = Gravity.BOTTOM

        params.flags = params.flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        // A dim amount of zero leaves the content behind the sheet undimmed.
        params.dimAmount = 0f

        // Assigning the attributes back is what applies the edited params to the window.
        window.attributes = params
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
    }

    override fun show() {
        // keep the window unfocusable while showing so the system UI stays hidden
        setWindowFocusable(false, window)
        super.show()
        ViewTouchUtils.applyImmersiveMode(null, window)
        // Focusability is restored only after immersive mode has been applied to the shown window.
        setWindowFocusable(true, window)
    }

    private fun setWindowFocusable(focusAble: Boolean, window: Window?) {
        window ?: return
        ViewTouchUtils.setWindowFocusable(focusAble, window)
    }
}
