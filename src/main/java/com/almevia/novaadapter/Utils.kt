package com.almevia.novaadapter

import android.view.ViewGroup

internal object Utils {
    /** Moves every child of src, in order, into dest. */
    fun moveChildren(src: ViewGroup, dest: ViewGroup) {
        while (src.childCount > 0) {
            val child = src.getChildAt(0)
            src.removeViewAt(0)
            dest.addView(child)
        }
    }
}
