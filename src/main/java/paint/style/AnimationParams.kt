/*
 * Holds an animation duration and an optional interpolator. Two instances are equal, and hash
 * alike, when both fields match.
 */
package paint.style

import android.view.animation.Interpolator

class AnimationParams(
    val time: Long = 300L,
    val interpolator: Interpolator? = null
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimationParams) return false

        if (time != other.time) return false
        // Interpolators are compared by their own equals, so distinct instances that do not
        // override it count as different.
        if (interpolator != other.interpolator) return false

        return true
    }

    override fun hashCode(): Int {
        var result = time.hashCode()
        result = 31 * result + (interpolator?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AnimationParams(time=$time, interpolator=$interpolator)"
    }



}
