/*
 * Holds the buffers, bitmap, color data, mode and an Int-keyed region map for a paint region.
 * Subclasses can extend release, which here frees only the color data.
 */
package app.paint4

import android.graphics.Bitmap
import com.minovex.paintcolor.config.ColorMode
import com.minovex.paintcolor.entity.ColorData
import com.minovex.paintcolor.entity.RegionInfo
import java.util.HashMap

open class PaintRegionState {
    var indexBuffer: IntArray? = null
    var colorBuffer: IntArray? = null
    var bitmap: Bitmap? = null
    var colorData: ColorData? = null

    var colorMode: ColorMode = ColorMode.NORMAL
    val regions = HashMap<Int, RegionInfo>()

    val overlay: Any?
        get() = null

    open fun release() {
        colorData?.release()
    }
}
