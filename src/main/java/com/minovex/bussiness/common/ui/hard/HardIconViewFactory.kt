/*
 * Builds the icon for BaseHardView. Each invoke returns a new HaloImageView holding one path,
 * parsed from fixed SVG path data by PathParser, with setSvgPathSize(20). The view is handed a
 * list containing that single path.
 */
package com.minovex.bussiness.common.ui.hard

import android.content.Context
import androidx.core.graphics.PathParser
import com.minovex.bussiness.common.ui.HaloImageView

internal class HardIconViewFactory(private val context: Context) : () -> HaloImageView {

    override fun invoke(): HaloImageView {
        return HaloImageView(context).apply {
            val path = PathParser.createPathFromPathData("M7.967,17.938C4.217,16.75 2.905,14.188 3.155,11.063C3.555,6.063 9.717,6 9.592,1.5C12.655,3 13.914,7.007 12.467,10.063C13.842,9.563 15.28,7.375 15.53,6.75C18.592,10.813 16.092,16.813 13.467,18.563C9.842,17.25 8.405,14 8.405,11.875C6.717,13 6.28,15.625 7.967,17.938Z")
            setPaths(listOf(path))
            setSvgPathSize(20)
        }
    }

}
