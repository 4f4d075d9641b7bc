/*
 * Base ConstraintLayout for finish text views. show and darkTheme do nothing, and release only
 * sets isRelease. Subclasses update hasShowed themselves.
 */
package com.minovex.bussiness.preview.skip

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class BaseFinishWorkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    @Volatile
    var isRelease = false
    var hasShowed = false

    open fun show(skipText: ExcitationText?, withAnimation: Boolean = true) {
    }

    open fun darkTheme() {
    }

    open fun release() {
        isRelease = true
    }
}
