package com.minovex.paintcolor.view

import android.graphics.Matrix

/**
 * Reads the parts of a canvas matrix.
 */
object MatrixUtils {

    /** Fills [values] with the matrix's nine values and returns it. */
    fun getValues(matrix: Matrix, values: FloatArray): FloatArray {
        matrix.getValues(values)
        return values
    }

    /** (scaleX, scaleY) of a matrix without rotation. */
    fun getScale(matrix: Matrix): FloatArray {
        val values = getValues(matrix, FloatArray(9))
        return floatArrayOf(values[Matrix.MSCALE_X], values[Matrix.MSCALE_Y])
    }

    /** (translateX, translateY); (0, 0) for no matrix. */
    fun getTranslate(matrix: Matrix?): FloatArray {
        val values = FloatArray(9)
        matrix?.getValues(values)
        return floatArrayOf(values[Matrix.MTRANS_X], values[Matrix.MTRANS_Y])
    }
}
