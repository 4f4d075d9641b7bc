/*
 * An abstract horizontal, centred row holding an icon view and a single-line text view, both built
 * by factories through lazyNone. Subclasses must supply the icon and text colouring. The companion
 * holds flags shared by all instances, all derived from one AbTestHelper key.
 */
package com.minovex.bussiness.common.ui.hard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.minovex.bussiness.common.ui.HaloImageView
import app.skin.SkinManager
import app.altevel.lazyNone

abstract class BaseHardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    companion object {

        val colorLoadingKey: String? by lazyNone(ColorLoadingKeyProvider)

        val isDarkOrLightTheme: Boolean by lazyNone(DarkOrLightCheck)

        val isColorTypeA: Boolean by lazyNone(ColorTypeACheck)

        val isColorTypeB: Boolean by lazyNone(ColorTypeBCheck)

    }

    var isAldaTixPic = false

    protected var isEpicChallenge = false

    protected val iconView: HaloImageView by lazyNone(HardIconViewFactory(context))

    protected val textView: AppCompatTextView by lazyNone(HardTextViewFactory(context))

    init {
        // Children may draw outside this row's bounds and padding.
        clipChildren = false
        clipToPadding = false
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    open fun show(epicChallenge: Boolean) {
        this.isEpicChallenge = epicChallenge
    }

    abstract fun setIconColor()

    abstract fun setTextColor()

    open fun onScreenRotateChange() {}

    protected fun isLightTheme(): Boolean {
        // A light skin counts only while isAldaTixPic is false, so setting that flag forces the
        // non-light branch.
        return SkinManager.instance.isLight() && !this.isAldaTixPic
    }
}
