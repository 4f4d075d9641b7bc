/*
 * Shows the fixed title and description of a SkipCommonExcitationText on the FinishWorkNormalView
 * layout. Only the first call does anything, because hasShowed is set before the checks. A null
 * text hides the whole view, while a text of another type leaves the view as it is.
 */
package com.minovex.bussiness.preview.skip

import android.content.Context
import android.util.AttributeSet
import android.view.View

class FinishWorkHighlightView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FinishWorkNormalView(context, attrs, defStyle) {

    override fun show(skipText: ExcitationText?, withAnimation: Boolean) {
        if (hasShowed) return
        hasShowed = true
        if (checkLastTextHasShow()) {
            return
        }
        if (skipText == null) {
            visibility = View.GONE
            return
        }
        val typedSkipText: SkipCommonExcitationText? = skipText as? SkipCommonExcitationText
        if (typedSkipText == null) {
            return
        }


        setTextColor()

        adjustView()

        lastTitleText = typedSkipText.title
        lastDescText = typedSkipText.desc

        if (withAnimation) {
            startSlogan()
        }
    }
}
