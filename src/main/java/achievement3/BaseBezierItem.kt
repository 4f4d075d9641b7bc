/*
 * A dialog base that adds a quadratic Bezier helper for subclasses; dismissDialog is overridden
 * with an empty body, so calling it here does nothing.
 */
package achievement3

import android.graphics.PointF
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import app.dialog.BaseDialog

abstract class BaseBezierItem<T : ViewDataBinding> constructor(
    mActivity: FragmentActivity,
) : BaseDialog<T>(mActivity) {

    override fun dismissDialog() {
    }

    // 二阶贝塞尔曲线的坐标点计算（系数推导到坐标）
    // t ~ [0, 1]
    protected fun quadraticBezierPoint(
        start: PointF,
        end: PointF,
        control: PointF,
        t: Float,
        result: PointF
    ) {
        // Example t = 0.5: the weights are 0.25, 0.5 and 0.25, giving the point halfway between
        // the start-end midpoint and control. t = 0 gives start and t = 1 gives end, and t is not
        // clamped.
        val oneMinusT = 1 - t

        // 令 fc(Coefficient, 系数) 为 c
        // B(t) = fc0 * P0 + fc1 * P1 + fc2 * P2
        val fc0 = oneMinusT * oneMinusT
        val fc1 = 2 * t * oneMinusT
        val fc2 = t * t

        result.x = fc0 * start.x + fc1 * control.x + fc2 * end.x
        result.y = fc0 * start.y + fc1 * control.y + fc2 * end.y
    }

}
