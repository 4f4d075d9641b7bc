/*
 * Layout callback that takes a ConstraintLayout and does nothing; invoke delegates to an empty
 * private onLayout.
 */
package com.minovex.bussiness.preview.finish

import androidx.constraintlayout.widget.ConstraintLayout

object EmptyLayoutAction : (ConstraintLayout) -> Unit {
    override fun invoke(layout: ConstraintLayout) {
        onLayout(layout)
    }

    private fun onLayout(layout: ConstraintLayout) {
    }
}
