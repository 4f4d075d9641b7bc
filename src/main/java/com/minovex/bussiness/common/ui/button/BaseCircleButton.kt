/*
 * Reads the shared circle-button attributes when the view is constructed, so subclasses can read
 * the theme and tint settings from their own constructors. The theme comes from an int attribute
 * matched against ButtonTheme values.
 */
package com.minovex.bussiness.common.ui.button

import happy.paint.coloring.color.number.R

import android.content.Context
import android.util.AttributeSet

abstract class BaseCircleButton : MinovexMaterialButton {

    /**
     * Starts as THEME. An attribute value that matches none of THEME, DARK or LIGHT leaves it at
     * THEME, so NONE is never set from XML.
     */
    protected var themeStyle: ButtonTheme = ButtonTheme.THEME

    protected var enableIconTint = false

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        getContext().obtainStyledAttributes(
            attrs, R.styleable.CommonCircleButton, 0, 0
        ).apply {
            // Index 0 of the CommonCircleButton styleable turns icon tinting on, and index 1 holds
            // the theme value.
            enableIconTint = getBoolean(0, false)
            val styleValue = getInt(1, ButtonTheme.THEME.value)
            when (styleValue) {
                ButtonTheme.THEME.value -> {
                    themeStyle = ButtonTheme.THEME
                }

                ButtonTheme.DARK.value -> {
                    themeStyle = ButtonTheme.DARK
                }

                ButtonTheme.LIGHT.value -> {
                    themeStyle = ButtonTheme.LIGHT
                }
            }
            // The TypedArray is recycled only after both values are read.
            recycle()
        }
    }
}
