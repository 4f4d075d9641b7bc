package paint.style

import android.graphics.Bitmap

/**
 * Pairs a bitmap with its PatternMode; both are fixed once constructed.
 */
class PatternTexture(val bitmap: Bitmap, renderMode: PatternMode){

    val mode = renderMode
}
