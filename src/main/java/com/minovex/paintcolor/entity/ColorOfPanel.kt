/*
 * Holds one palette colour and its regions keyed by int, and works out progress and completion
 * from how many regions are marked filled.
 */
package com.minovex.paintcolor.entity

data class ColorOfPanel(
    var color: Int? = null,
) {
    var regions: HashMap<Int, RegionInfo> = hashMapOf()

    var subColor: Int? = null


    fun complete(): Boolean {
        return progress >= 1f
    }

    val progress: Float
        get() {
            // With no regions this is 0 divided by 0, which gives NaN, so complete() returns
            // false.
            return getFilledCount() * 1f / regions.size
        }

    fun getRegionsCount(): Int {
        return regions.size
    }

    fun getFilledCount(): Int {
        return (regions.keys.count { regions[it]?.filled == true })
    }

    fun getFilledOrFillingCount(): Int {
        return (regions.keys.count { regions[it]?.filled == true || regions[it]?.filling == true })
    }
}
