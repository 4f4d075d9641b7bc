/*
 * Fills every unfilled region of the first waitTime panels, reporting each fill. It then refreshes
 * the views, bitmap and progress once and calls endCallback.
 */
package paint.operator

import com.minovex.paintcolor.entity.ColorOfPanel
import com.minovex.paintcolor.entity.ViewTag

internal suspend fun PaintOperator.fillNumCoroutine(
    mColorOfPanel: ArrayList<ColorOfPanel>,
    endCallback: (() -> Unit)?,
    waitTime: Int
) {
    mColorOfPanel.forEachIndexed { index, mColorOfArea ->
        if (index < waitTime) {
            for (mColorRegion in mColorOfArea.regions.values) {
                mColorRegion?.let {
                    // Skipping filled or filling regions keeps a region from being filled twice.
                    if (it.filled == true || it.filling == true) return@let
                    (colorData)?.preFillRegion(it)
                    (colorData)?.fillRegion(it)
                    //fill end
                    (colorData)?.fillRegionEnd(it)
                    //notice
                    callback?.onPrePanelFill(
                        it, mColorOfArea.getFilledCount(),
                        mColorOfArea.getRegionsCount(), 0, blockPoint, scaledPoint
                    )
                    // Both callbacks receive counts read after fillRegionEnd, so they include this
                    // region.
                    callback?.onRegionFill(
                        it, mColorOfArea.getFilledCount(),
                        mColorOfArea.getRegionsCount()
                    )
                }
            }
        }
    }
    getEditView(ViewTag.EDIT)?.invalidate()
    getEditView(ViewTag.NUM)?.invalidate()
    updateBitmap()
    //回调当前进度
    callback?.onScaleProgress(colorData?.getProgressAndFillingEnd() ?: 0f)
    endCallback?.invoke()
}
