/*
 * Keeps a single hint view and forwards the start, stop, margin and visibility calls to it. When
 * the hint starts, a click on the view's click target runs hideCallback. On a tablet with the
 * "2hint_pad" test key, attaching the view also sets its top margin, using one of two dimension
 * resources chosen by BackNavigationController.styleAbdChecker. Call attachHintView first, because
 * every other call does nothing while no view is attached.
 */
package com.minovex.bussiness.color.ui.hint2

import android.view.View
import anim.clickWithTrigger
import anim.setTopMargin
import app.abtest2.AbTestHelper
import beltavo.BackNavigationController
import com.minovex.App
import happy.paint.coloring.color.number.R

class Hint2Controller {

    private var hintView: BaseHint2View? = null

    var hideCallback: (() -> Unit)? = null

    val clickView: View?
        get() = hintView?.getClickView()

    /**
     * 已经attach过的hint view不会被替换
     */
    fun attachHintView(viewGroup: BaseHint2View?) {
        // Only the first non-null view is kept. Passing null leaves the slot empty, so a later
        // call can still attach a view.
        if (hintView != null) {
            return
        }
        hintView = viewGroup
        if (isPadEnabled() && viewGroup != null) {
            if (BackNavigationController.styleAbdChecker) {
                viewGroup.setTopMargin(viewGroup.resources.getDimensionPixelSize(R.dimen.s76))
            } else {
                viewGroup.setTopMargin(viewGroup.resources.getDimensionPixelSize(R.dimen.s24))
            }
        }
    }

    fun isVisible(): Boolean {
        // Returns false when no view is attached, because null never equals View.VISIBLE.
        return hintView?.visibility == View.VISIBLE
    }

    fun startHint() {
        hintView?.start()
        // The listener is registered on every start. With no view attached, clickView is null and
        // nothing is registered.
        clickView?.clickWithTrigger {
            hideCallback?.invoke()
        }
    }

    fun clearHideCallback() {
        hideCallback = null
    }

    fun isUiEnabled(): Boolean {
        // 打开ui ab
        return AbTestHelper.hasKey("2hint_ui")
    }

    fun isPadEnabled(): Boolean {
        // Both the tablet check and the test key must hold.
        return App.isTablet() && AbTestHelper.hasKey("2hint_pad")
    }

    fun setMarginStartAndEnd(margin: Int) {
        hintView?.setHint2MarginStartAndEnd(margin)
    }

    fun stopHint(userTrigger: Boolean) {
        hintView?.stop(userTrigger)
    }


}
