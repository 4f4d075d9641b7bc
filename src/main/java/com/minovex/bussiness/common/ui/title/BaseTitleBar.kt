/*
 * Abstract title-bar layout that reads from XML, once at construction, which parts to show and the
 * title text. The parts are the back button, the title, the end button and skin support. While
 * attached to a window it registers itself with SkinManager as a ThemeUpdatable, so subclasses
 * receive onThemeUpdate calls. Subclasses read the protected flags to decide which views to show
 * and how to color them.
 */
package com.minovex.bussiness.common.ui.title

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import happy.paint.coloring.color.number.R
import app.skin.SkinManager
import theme.ThemeUpdatable

abstract class BaseTitleBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), ThemeUpdatable {
    protected var hasBackButton = true
    protected var hasTitle = true
    protected var enableSkin = true
    protected var hasEndButton = false
    protected var titleText: String? = null

    init {
        // The indices follow the order of R.styleable.BaseTitleBar. Defaults are back and title
        // shown, end button hidden, skin on. Recycle frees the TypedArray.
        context.obtainStyledAttributes(attrs, R.styleable.BaseTitleBar, 0, 0).apply {
            hasBackButton = getBoolean(1, true)
            hasTitle = getBoolean(3, true)
            hasEndButton = getBoolean(2, false)
            titleText = getString(4)
            enableSkin = getBoolean(0, true)
            recycle()
        }
    }

    /**
     * Adding the observer on attach and removing it on detach keeps the SkinManager singleton from
     * holding views that are not on screen.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        SkinManager.instance.addObserver(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkinManager.instance.removeObserver(this)
    }

    abstract override fun onThemeUpdate()


}
