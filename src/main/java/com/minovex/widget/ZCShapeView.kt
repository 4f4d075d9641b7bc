package com.minovex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/**
 * A plain view drawn as the IShapeView shape (fill, corners, stroke), as ZCShapeTextView is for text.
 */
class ZCShapeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val helper = ShapeHelper(context, attrs, this)
}
