/*
 * Holds a width, a height and a scale, with value equality over all three.
 */
package paint.style

class ColorSize(val w: Int = 0, val h: Int = 0, val scale: Float = 1f) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ColorSize) return false

        if (w != other.w) return false
        if (h != other.h) return false
        // Float compareTo makes NaN equal to itself and -0f differ from 0f, which matches how
        // Float.hashCode treats those values.
        if (scale.compareTo(other.scale) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = w.hashCode()
        result = 31 * result + h.hashCode()
        result = 31 * result + scale.hashCode()
        return result
    }

    override fun toString(): String {
        return "ColorSize(w=$w, h=$h, scale=$scale)"
    }
}
