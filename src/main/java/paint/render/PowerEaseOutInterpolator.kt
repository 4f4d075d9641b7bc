package paint.render

import android.view.animation.Interpolator
import kotlin.math.pow

class PowerEaseOutInterpolator : Interpolator {
    private val power = 2f

    // Ease-out curve: 1 - (1 - input)^(power * 2)
    override fun getInterpolation(input: Float): Float {
        // With power 2 the exponent is 4, so input 0.5 gives 1 - 0.0625 = 0.9375.
        return if (power == 1f) {
            (1f - (1 - input) * (1 - input))
        } else {
            (1 - input.let { (1 - it.toDouble()).pow(power * 2.0) }).toFloat()
        }
    }
}
