/*
 * ZCTextView whose background is set, at construction, by a ShapeHelper shape.
 */
package com.minovex.widget

import android.content.Context
import android.util.AttributeSet

class ZCShapeTextView(context: Context, attrs: AttributeSet?) :
    ZCTextView(context, attrs) {
    val helper = ShapeHelper(context, attrs, this)
}
