/*
 * Defines what a shadowed hint view must provide: start, visibility, a click target and side
 * margins; stop only records whether the user caused it, in userTrigger, for subclasses to read.
 */
package com.minovex.bussiness.color.ui.hint2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.minovex.bussiness.common.ui.ShadowFrameLayout

abstract class BaseHint2View @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ShadowFrameLayout(context, attrs) {

    abstract fun start()
    open fun stop(userTrigger: Boolean) {
        this.userTrigger = userTrigger
    }
    abstract fun getClickView(): View?
    abstract fun setHint2MarginStartAndEnd(marginStartEnd: Int)
    abstract fun isShow(): Boolean

    protected var userTrigger = false
}
