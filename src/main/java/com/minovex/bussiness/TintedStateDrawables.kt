/*
 * Turns a vector resource into a StateListDrawable that uses the skin's text_main_01 colour when
 * selected and text_03 otherwise, so icons follow the current skin.
 */
package com.minovex.bussiness

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import happy.paint.coloring.color.number.R
import skin.SkinHelper

object TintedStateDrawables {

    private fun createTintedDrawable(activity: Context, source: Int, select: Boolean): VectorDrawableCompat? {
        // create returns null when the resource cannot be inflated. That null is then added to the
        // state list as is.
        return VectorDrawableCompat.create(activity.resources, source, null)?.apply {
            setTint(SkinHelper.instance.getSkinColor(if (select) R.color.text_main_01 else R.color.text_03))
        }
    }

    /**
     * Inflates the resource twice per call. The unselected instance is reused as the wildcard
     * fallback. StateListDrawable uses the first entry whose states match, so the order of the
     * entries matters.
     */
    fun createStateDrawable(activity: Context, source: Int): StateListDrawable {
        val enable = createTintedDrawable(activity, source, false)
        return StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_selected), enable)
            addState(intArrayOf(android.R.attr.state_selected), createTintedDrawable(activity, source, true))
            addState(StateSet.WILD_CARD, enable)
        }
    }
}
