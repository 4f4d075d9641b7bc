/*
 * Callback for loading a color panel list, reporting either success or failure.
 */
package paint.operator

import com.minovex.paintcolor.entity.ColorOfPanel

interface ColorPanelCallback {
    fun onSuccess(mColorPanel: List<ColorOfPanel?>?)
    fun onError(e: Exception?)
}
