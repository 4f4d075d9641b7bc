/*
 * Hard-challenge variant of FinishWorkNormalView. It ignores any text that fails checkCanShow or
 * is not a SkipHardExcitationText. Otherwise it applies colours and layout, stores a random title
 * and description as the last texts, and starts the slogan only when animating.
 */
package com.minovex.bussiness.preview.skip

import android.content.Context
import android.util.AttributeSet

class FinishWorkHardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FinishWorkNormalView(context, attrs, defStyle) {

    override fun show(skipText: ExcitationText?, withAnimation: Boolean) {
        if (!checkCanShow(skipText)) {
            return
        }
        val typedSkipText: SkipHardExcitationText? = skipText as? SkipHardExcitationText
        if (typedSkipText == null) {
            return
        }

        setTextColor()

        adjustView()

        lastTitleText = typedSkipText.getRandomTitleText()
        lastDescText = typedSkipText.getRandomDescText()

        if (withAnimation) {
            startSlogan()
        }
    }
}
