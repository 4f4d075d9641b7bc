/*
 * Listener contract that a painting view uses to report color picks, fill progress, auto-fill
 * animation, scaling, scrolling, size changes and transform actions to its host. Implementers must
 * supply onRegionIndexChanged, onScaleProgress, onAnimationStart, onAnimationEnd and
 * onTransformAction. Every other method has an empty default body, except hitTest, which returns
 * false unless overridden.
 */
package paint.operator

import android.graphics.Point
import com.minovex.paintcolor.config.TransformAction
import com.minovex.paintcolor.entity.RegionInfo
import com.minovex.paintcolor.view.CanvasInfo

interface PaintCallback {

    /**
     * 处理颜色选取
     */
    fun onColorSelected(num: Int?) {}

    /**
     * 通知外部已填色的数量变化
     */
    fun onRegionIndexChanged(num: Int)

    fun hitTest(x: Float, y: Float): Boolean = false

    fun onScaleProgress(progress: Float)

    fun onScroll(x: Float, y: Float) {}

    /**
     * 开始自动填充
     */
    fun onAnimationStart()

    /**
     * 结束自动填充
     */
    fun onAnimationEnd()

    fun onViewSizeChanged(x: Int, y: Int) {}

    fun onPreRegionFill(regionInfo: RegionInfo, progress: Int, totalCount: Int) {}

    /**
     * 开始填色
     */
    fun onFillBegin() {}

    /**
     * [regionInfo] 当前填色区域
     */
    fun onRegionFill(regionInfo: RegionInfo, progress: Int, totalCount: Int) {}

    /**
     * 填色结束
     */
    fun onFillEnd() {}

    /**
     * [regionInfo] 当前填色区域
     * [duration] 当前动画时长
     */
    fun onPrePanelFill(
        regionInfo: RegionInfo,
        progress: Int,
        totalCount: Int,
        duration: Long = 0L,
        point: Point,
        sPoint: Point,
    ) {}

    fun onTransformAction(action: TransformAction, canvasInfo: CanvasInfo?)
}
