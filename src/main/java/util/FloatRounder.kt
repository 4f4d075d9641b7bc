package util

object FloatRounder {
    /** Half rounds up: 2.5 gives 3 and -2.5 gives -2. */
    fun round(value: Float): Int = Math.round(value)
}
