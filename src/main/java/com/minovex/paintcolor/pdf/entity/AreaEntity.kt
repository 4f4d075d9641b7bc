/*
 * Holds a float bounding box that grows to cover recorded points and exports its edges as integer
 * arrays at full, half or quarter scale.
 */
package com.minovex.paintcolor.pdf.entity

data class AreaEntity(var minX:Float = 0f,var minY:Float = 0f,var maxX:Float = 0f,var maxY:Float =0f) {

    /**
     * Each edge moves only outward, so starting from the zero defaults, recording (5, 7) gives min
     * (0, 0) and max (5, 7).
     */
    fun record(x:Float, y:Float) {
        if (x < minX) {
            minX = x
        }
        if (x > maxX) {
            maxX = x
        }
        if (y < minY) {
            minY = y
        }
        if (y > maxY) {
            maxY = y
        }
    }

    fun getIntArray(): IntArray {
        return intArrayOf(minX.toInt(),minY.toInt(),maxX.toInt(),maxY.toInt())
    }

    /**
     * Edges are truncated before the integer division, so 9.7 becomes 9, then 2.
     */
    fun getPoorReplayIntArray(): IntArray {
        return intArrayOf(minX.toInt() / 4 ,minY.toInt() / 4 ,maxX.toInt() / 4 ,maxY.toInt() / 4 )
    }


    fun getReplayIntArray(): IntArray {
        return intArrayOf(minX.toInt() / 2 ,minY.toInt() / 2 ,maxX.toInt() / 2 ,maxY.toInt() / 2 )
    }

    fun getHeight():Int{
        return (maxY - minY).toInt()
    }
    fun getWidth():Int{
        return (maxX - minX).toInt()
    }
}
