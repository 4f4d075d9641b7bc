package com.minovex.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View

/** A plain view whose background is the IShapeView shape of its attributes, as ZCShapeTextView's. */
class ZCShapeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    val helper = ShapeHelper(context, attrs, this)
}
