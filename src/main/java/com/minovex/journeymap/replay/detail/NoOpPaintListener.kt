package com.minovex.journeymap.replay.detail

import com.minovex.paintcolor.config.TransformAction
import com.minovex.paintcolor.view.CanvasInfo
import paint.operator.PaintCallback
import journeymap.Logger2

/**
 * Open base class that implements every PaintCallback method, either with a log line or empty.
 * Subclasses override only what they need.
 */
open class NoOpPaintListener :PaintCallback{
    override fun onTransformAction(
        action: TransformAction,
        canvasInfo: CanvasInfo?
    ) {
        Logger2.log("canvasTransform")
    }

    override fun onScaleProgress(progress: Float) {

    }

    override fun onAnimationStart() {
        Logger2.log("onClickAreaWithNoMatchNum")
    }

    override fun onAnimationEnd() {
        Logger2.log("onClickAreaWithNoNumSelected")
    }

    override fun onRegionIndexChanged(lastIndex: Int) {

    }
}
