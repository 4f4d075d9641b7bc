package div.render

import android.util.DisplayMetrics
import divmodel.BorderSpec
import units.UnitConverter
import expression.ExpressionResolver

object CornerRadii {

    // Returns 8 equal values: the x and y radius in pixels for each of the four corners.
    fun getCornerRadii(border: BorderSpec, metrics: DisplayMetrics, resolver: ExpressionResolver): FloatArray {
        return computeCornerRadii(border, metrics, resolver)
    }

    /**
     * A null corner radius is passed through to UnitConverter as is.
     */
    private fun computeCornerRadii(border: BorderSpec, metrics: DisplayMetrics, resolver: ExpressionResolver): FloatArray {
        val radi = UnitConverter.toPixels(border.cornerRadius?.evaluate(resolver), metrics)
        // Eight values in Path.addRoundRect order: an x,y pair for top-left, top-right,
        // bottom-right and bottom-left.
        return floatArrayOf(radi,radi,radi,radi,radi,radi,radi,radi)
    }
}
