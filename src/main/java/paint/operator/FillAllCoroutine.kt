/*
 * Fills unfilled regions across all panels in order until a shared limit is reached. It then
 * refreshes the edit and number views, updates the bitmap and reports progress once.
 */
package paint.operator

import com.minovex.paintcolor.entity.ColorOfPanel
import com.minovex.paintcolor.entity.ViewTag
import kotlin.jvm.internal.Ref

/**
 * limitCount is mutated in place, so the caller sees the final count and can reuse it across
 * calls; waitTime serves as the cap.
 */
internal suspend fun PaintOperator.fillAllCoroutine(
    mColorOfPanel: ArrayList<ColorOfPanel>,
    endCallback: (() -> Unit)?,
    limitCount: Ref.IntRef,
    waitTime: Int,
) {
    for (mColorOfArea in mColorOfPanel) {
        for (mColorRegion in mColorOfArea.regions.values) {
            mColorRegion?.let {
                // Regions already filled or still filling are skipped and do not add to the count.
                if (it.filled == true || it.filling == true) return@let
                // stop filling once the limit is reached
                if (limitCount.element >= waitTime) return@let
                // Example: with waitTime 3 and element 0, three regions are filled and element
                // ends at 3. The loops still visit every later region but fill none.
                limitCount.element++
                (colorData)?.preFillRegion(it)
                (colorData)?.fillRegion(it)
                //fill end
                (colorData)?.fillRegionEnd(it)
                //notice
                callback?.onPrePanelFill(
                    it, mColorOfArea.getFilledCount(),
                    mColorOfArea.getRegionsCount(), 0, blockPoint, scaledPoint
                )
                callback?.onRegionFill(
                    it, mColorOfArea.getFilledCount(),
                    mColorOfArea.getRegionsCount()
                )
            }
        }
    }
    getEditView(ViewTag.EDIT)?.invalidate()
    getEditView(ViewTag.NUM)?.invalidate()
    // Refresh and progress run once after the whole pass rather than per region, and endCallback
    // fires last.
    updateBitmap()
    //回调当前进度
    callback?.onScaleProgress(colorData?.getProgressAndFillingEnd() ?: 0f)
    endCallback?.invoke()
}
