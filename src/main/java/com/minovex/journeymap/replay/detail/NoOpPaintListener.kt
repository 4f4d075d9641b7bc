/*
 * Open PaintCallback implementation where every callback does nothing or writes a fixed debug log
 * message, and hitTest reports no hit, so a subclass can override only the callbacks it needs.
 */
package com.minovex.journeymap.replay.detail

import com.minovex.paintcolor.config.TransformAction
import com.minovex.paintcolor.view.CanvasInfo
import android.graphics.Point
import com.minovex.paintcolor.entity.RegionInfo
import paint.operator.PaintCallback
import torsano.common.Logger

open class NoOpPaintListener :PaintCallback{
    override fun onTransformAction(
        action: TransformAction,
        canvasInfo: CanvasInfo?
    ) {
        // Ignores both the action and the canvas info.
        Logger.logDebug("canvasTransform")
    }

    override fun onScaleProgress(progress: Float) {

    }

    override fun onAnimationStart() {
        Logger.logDebug("onClickAreaWithNoMatchNum")
    }

    override fun onAnimationEnd() {
        Logger.logDebug("onClickAreaWithNoNumSelected")
    }

    override fun onRegionIndexChanged(lastIndex: Int) {

    }

    override fun onColorSelected(num: Int?) {}

    /**
     * Returns false for every point.
     */
    override fun hitTest(x: Float, y: Float): Boolean = false

    override fun onScroll(x: Float, y: Float) {}

    override fun onViewSizeChanged(x: Int, y: Int) {}

    override fun onPreRegionFill(regionInfo: RegionInfo, progress: Int, totalCount: Int) {}

    override fun onFillBegin() {}

    override fun onRegionFill(regionInfo: RegionInfo, progress: Int, totalCount: Int) {}

    override fun onFillEnd() {}

    override fun onPrePanelFill(regionInfo: RegionInfo, progress: Int, totalCount: Int, duration: Long, point: Point, sPoint: Point) {}
}
