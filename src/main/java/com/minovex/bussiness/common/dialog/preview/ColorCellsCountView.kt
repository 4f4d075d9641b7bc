/*
 * Count view that keeps the base text colors and adds a fixed background, which is reapplied
 * whenever setUIColor runs, including after rotation rebuilds.
 */
package com.minovex.bussiness.common.dialog.preview

import android.content.Context
import android.util.AttributeSet
import happy.paint.coloring.color.number.R

class ColorCellsCountView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BaseCellsCountView(context, attrs, defStyle) {

    override fun setUIColor() {
        super.setUIColor()
        setBackgroundResource(R.drawable.color_count_img)
    }
}
