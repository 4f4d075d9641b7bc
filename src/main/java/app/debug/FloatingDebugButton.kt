/*
 * Draws a 48 dp draggable button as an application window over the given context and opens
 * DebugDialog on the top activity when tapped. show() inflates the view, builds its
 * WindowManager.LayoutParams and adds the view to the window. hide() removes it and clears both,
 * so each show() builds a fresh view. The touch handler and snapToEdge() share layoutParams:
 * ACTION_DOWN records start positions, ACTION_MOVE moves the window once the finger travels past
 * 10 px, and ACTION_UP either snaps to a nearby edge or treats the gesture as a click. The isShown
 * flag keeps show() and hide() from adding or removing the view twice.
 */
package app.debug

import android.content.Context
import android.graphics.PixelFormat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.altevel.toPxInt
import beltavo.DebugDialog
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.framework.RootApplication
import kotlin.math.abs
import logging.AppLogger

/**
 * 悬浮调试按钮
 * 可拖动的悬浮按钮，点击后可以打开调试界面
 */
class FloatingDebugButton(private val context: Context) {

    private var floatingView: View? = null
    private val windowManager: WindowManager =
        context.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    /**
     * Non-null only between createView() and removeViewFromWindow(). The touch code changes it in
     * place, then applies it with updateViewLayout.
     */
    private var layoutParams: WindowManager.LayoutParams? = null
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    // 拖动相关变量
    private var initialX = 0
    private var initialY = 0
    /**
     * touchX and touchY are raw screen coordinates from ACTION_DOWN. With initialX and initialY,
     * they let each ACTION_MOVE place the window at start plus total offset, so rounding errors do
     * not add up across moves.
     */
    private var touchX = 0f
    private var touchY = 0f
    /**
     * Set once a move passes the 10 px threshold and cleared at ACTION_UP, which reads it to
     * choose between snapping and clicking.
     */
    private var isDragging = false

    // 状态记录
    private var isShown = false

    /**
     * 显示悬浮按钮
     */
    fun show() {
        if (isShown) {
            AppLogger.warn("FloatingDebugButton", "Button is already showing")
            return
        }

        // Checked after the isShown guard; while isFloatingButtonEnabled() returns false, show()
        // returns here.
        if (!DebugConfig.isFloatingButtonEnabled()) {
            AppLogger.warn("FloatingDebugButton", "Floating button is disabled")
            return
        }

        try {
            createView()
            addViewToWindow()
            // Set only after addView succeeds. If inflation or addView throws, the flag stays
            // false and the error is logged, so a later show() tries again.
            isShown = true
            AppLogger.info("FloatingDebugButton", "Floating button shown")
        } catch (e: Exception) {
            AppLogger.error("FloatingDebugButton", "Failed to show floating button", e)
        }
    }

    /**
     * 隐藏悬浮按钮
     */
    fun hide() {
        if (!isShown) {
            AppLogger.warn("FloatingDebugButton", "Button is not showing")
            return
        }

        try {
            removeViewFromWindow()
            // removeViewFromWindow() catches its own errors, so the flag is cleared even when
            // removeView fails.
            isShown = false
            AppLogger.info("FloatingDebugButton", "Floating button hidden")
        } catch (e: Exception) {
            AppLogger.error("FloatingDebugButton", "Failed to hide floating button", e)
        }
    }

    /**
     * 创建悬浮按钮视图
     */
    private fun createView() {
        // 从布局资源创建视图
        floatingView =
            layoutInflater.inflate(happy.paint.coloring.color.number.R.layout.debug_floating_button, null)

        // 设置触摸事件
        floatingView?.setOnTouchListener { _, event ->
            handleTouch(event)
        }

        // 创建 WindowManager 布局参数
        layoutParams = WindowManager.LayoutParams().apply {
            // The button is a 48 dp square. The clamp and snap code reuses the same 48.toPxInt()
            // as the button size.
            width = 48.toPxInt()
            height = 48.toPxInt()
            type = WindowManager.LayoutParams.TYPE_APPLICATION
            flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            format = PixelFormat.TRANSLUCENT
            // START or TOP gravity makes x and y offsets from the top-left corner, which the drag
            // and snap arithmetic assumes.
            gravity = Gravity.START or Gravity.TOP

            // 设置初始位置（右上方）
            x = ScreenUtil.getScreenInfo().widthPixels - 48.toPxInt() - 20.toPxInt()
            // Starts 20 dp in from the right edge. On a 1080 px wide screen at density 3, x = 1080
            // - 144 - 60 = 876 and y = 300.
            y = 100.toPxInt()
        }
    }

    /**
     * 处理触摸事件
     */
    private fun handleTouch(event: MotionEvent): Boolean {
        // DOWN, MOVE and UP return true so the view keeps receiving the gesture. Other actions,
        // such as ACTION_CANCEL, fall through to false and leave isDragging as it is until the
        // next ACTION_DOWN.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // 记录初始位置
                initialX = layoutParams?.x ?: 0
                initialY = layoutParams?.y ?: 0
                touchX = event.rawX
                touchY = event.rawY
                isDragging = false
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                // Offsets are measured from the DOWN point, not the previous MOVE. A finger going
                // from rawX 500 to 530 gives deltaX 30 and x = initialX + 30.
                val deltaX = (event.rawX - touchX).toInt()
                val deltaY = (event.rawY - touchY).toInt()

                // 判断是否是拖动操作
                if (!isDragging && (abs(deltaX) > 10 || abs(deltaY) > 10)) {
                    // The threshold is 10 raw pixels on either axis, so smaller jitter stays a
                    // tap. Once set, the button follows every later move, even if the finger comes
                    // back within 10 px.
                    isDragging = true
                }

                // 更新位置
                if (isDragging) {
                    layoutParams?.let { params ->
                        params.x = initialX + deltaX
                        params.y = initialY + deltaY

                        // 限制在屏幕范围内
                        val screenWidth = ScreenUtil.getScreenInfo().widthPixels
                        val screenHeight = ScreenUtil.getScreenInfo().heightPixels

                        // Keeps the whole button on screen. With a width of 1080 and a button size
                        // of 144, x is held to 0..936.
                        params.x = params.x.coerceIn(0, screenWidth - 48.toPxInt())
                        params.y = params.y.coerceIn(0, screenHeight - 48.toPxInt())

                        // 更新视图位置
                        try {
                            // Failures are only logged, so the gesture goes on.
                            windowManager.updateViewLayout(floatingView, params)
                        } catch (e: Exception) {
                            AppLogger.error("FloatingDebugButton", "Error updating view layout", e)
                        }
                    }
                }
                return true
            }

            MotionEvent.ACTION_UP -> {
                // A drag ends with a snap. A gesture that never passed the threshold opens the
                // dialog instead.
                if (isDragging) {
                    // 拖动结束，自动吸边
                    snapToEdge()
                } else {
                    // 单击事件
                    onButtonClick()
                }
                isDragging = false
                return true
            }
        }
        return false
    }

    /**
     * 按钮点击事件
     */
    private fun onButtonClick() {
        AppLogger.info("FloatingDebugButton", "Debug button clicked")

        // 打开调试对话框
        RootApplication.topActivity?.let {
            // Uses the current top activity, not the context this button was built with; if there
            // is none, nothing happens.
            DebugDialog(it, true).show()
        }
    }

    /**
     * 吸边到屏幕边缘
     */
    private fun snapToEdge() {
        // Each axis uses a 100 px margin in raw pixels, not dp, and positions in the middle band
        // stay put. With a width of 1080 and a size of 144: x 50 becomes 0, x 900 is above 836 and
        // becomes 936, and x 500 stays.
        layoutParams?.let { params ->
            val screenWidth = ScreenUtil.getScreenInfo().widthPixels
            val screenHeight = ScreenUtil.getScreenInfo().heightPixels

            // 距左边缘或右边缘不足 100 时，水平吸边
            if (params.x < 100) {
                params.x = 0
            } else if (params.x > screenWidth - 48.toPxInt() - 100) {
                params.x = screenWidth - 48.toPxInt()
            }

            // 距上边缘或下边缘不足 100 时，垂直吸边
            if (params.y < 100) {
                params.y = 0
            } else if (params.y > screenHeight - 48.toPxInt() - 100) {
                params.y = screenHeight - 48.toPxInt()
            }

            // 更新视图位置
            try {
                windowManager.updateViewLayout(floatingView, params)
                AppLogger.debug(
                    "FloatingDebugButton", "Snapped to edge: x=${params.x}, y=${params.y}"
                )
            } catch (e: Exception) {
                AppLogger.error("FloatingDebugButton", "Error snapping to edge", e)
            }
        }
    }

    /**
     * 添加视图到窗口
     */
    private fun addViewToWindow() {
        // Called right after createView() in show(). If addView throws, the exception reaches
        // show()'s catch.
        floatingView?.let { view ->
            layoutParams?.let { params ->
                windowManager.addView(view, params)
            }
        }
    }

    /**
     * 从窗口移除视图
     */
    private fun removeViewFromWindow() {
        floatingView?.let { view ->
            try {
                windowManager.removeView(view)
            } catch (e: Exception) {
                AppLogger.error("FloatingDebugButton", "Error removing view", e)
            }
        }
        // References are dropped after the removal attempt, so the next show() inflates a new view
        // and recomputes the start position.
        floatingView = null
        layoutParams = null
    }

    /**
     * 检查按钮是否正在显示
     */
    fun isShown(): Boolean {
        return isShown
    }

    companion object
}
