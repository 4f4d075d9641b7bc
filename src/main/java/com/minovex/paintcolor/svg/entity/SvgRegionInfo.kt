/*
 * Describes one SVG region: the n, b and c values of RegionInfo plus the strings p and co and a
 * drawable Path. Equality and hashing cover all six constructor fields.
 */
package com.minovex.paintcolor.svg.entity

import android.graphics.Path

import com.minovex.paintcolor.entity.RegionInfo

data class SvgRegionInfo(
    override var n: Int,
    override var b: Int,
    override var c: Center?,
    var p: String?,
    var co: String?,
    var path: Path?
) : RegionInfo() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SvgRegionInfo) return false

        if (n != other.n) return false
        if (b != other.b) return false
        if (c != other.c) return false
        if (p != other.p) return false
        if (co != other.co) return false
        return path == other.path
    }

    /**
     * Each field is folded in with a factor of 31 and a null adds 0. Regions that are equal under
     * equals therefore hash alike.
     */
    override fun hashCode(): Int {
        var result = n.hashCode()
        result = 31 * result + b.hashCode()
        result = 31 * result + (c?.hashCode() ?: 0)
        result = 31 * result + (p?.hashCode() ?: 0)
        result = 31 * result + (co?.hashCode() ?: 0)
        result = 31 * result + (path?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "SvgRegionInfo(n=$n, b=$b, c=$c, p=$p, co=$co, path=$path)"
    }
}
