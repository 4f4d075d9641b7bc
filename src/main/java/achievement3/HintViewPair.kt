/*
 * Holds a hint view together with its hint icon view as one pair.
 */
package achievement3

import android.view.View

class HintViewPair(private val hintView: View, private val icHint: View) {
    fun getHintView(): View = hintView
    fun getIcHint(): View = icHint
}
