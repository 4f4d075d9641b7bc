/*
 * Hit-tests raw screen touches against views and sets window-level UI and focus flags, with no
 * state of its own. findTouchedView recurses depth-first through ViewGroups and tests only leaves
 * with isTouchInView. applyImmersiveMode chooses a target view and hands it to
 * applyImmersiveFlags, and setWindowFocusable toggles FLAG_NOT_FOCUSABLE.
 */
package com.minovex.framework

import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

/**
 * View 触摸相关工具类
 *
 * 提供触摸点命中测试、沉浸式模式切换、Window 焦点控制等能力.
 * 均为 Window/View 层级基础操作, 无业务耦合.
 */
class ViewTouchUtils {
    companion object TouchHelper {
        /**
         * 在 View 树中找到被手指触摸点命中的叶节点 View
         *
         * 从 root 开始递归遍历, 只对叶节点检测 rawX/rawY 是否在其矩形范围内.
         * 返回第一个命中的叶节点 View, 无命中返回 null.
         */
        fun findTouchedView(root: View?, ev: MotionEvent?): View? {
            if (root == null || ev == null) return null
            try {
                // ViewGroups are never tested themselves; children are searched in index order, so
                // the first matching leaf by index wins even over an overlapping later sibling,
                // and an empty group yields null.
                return when (root) {
                    is ViewGroup -> {
                        for (i in 0 until root.childCount) {
                            val child = root.getChildAt(i)
                            val target = findTouchedView(child, ev)
                            if (target != null) return target
                        }
                        null
                    }
                    else -> {
                        // 叶节点: 检测触摸点是否在自身矩形内
                        if (!isTouchInView(root, ev)) null else root
                    }
                }
            } catch (_: Throwable) {
                // Any failure during traversal is treated as no hit.
                return null
            }
        }

        /**
         * 在指定 View 上设置沉浸式全屏 flags
         *
         * 隐藏导航栏, 布局延伸到状态栏和导航栏区域, 并使用粘性沉浸模式.
         */
        fun applyImmersiveFlags(view: View?) {
            // Assignment replaces the view's existing system UI flags instead of adding to them; a
            // null view makes this a no-op.
            view?.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }

        /**
         * 应用沉浸式模式到指定 View (带空安全处理)
         *
         * 如果 view 为空, 则应用到给定 Window 的 decorView
         */
        fun applyImmersiveMode(view: View?, window: Window?) {
            // With no window there is no decorView to fall back to, so a null view leaves nothing
            // changed.
            if (window == null) {
                applyImmersiveFlags(view)
                return
            }
            try {
                val target = view ?: window.decorView
                applyImmersiveFlags(target)
            } catch (_: Exception) {
            }
        }

        /**
         * 判断触摸点是否落在目标 View 的矩形内
         *
         * 使用 MotionEvent.getRawX/Y (屏幕坐标) 与 View 的屏幕位置比较.
         */
        fun isTouchInView(view: View?, ev: MotionEvent?): Boolean {
            if (ev == null || view == null) return false
            return try {
                // This return leaves the whole function, so a non-visible view never hits.
                if (view.visibility != View.VISIBLE) return false
                val touchX = ev.rawX
                val touchY = ev.rawY
                val rect = RectF()
                val location = IntArray(2)
                // RectF.contains includes the left and top edges and excludes the right and
                // bottom: at (100,200), a 50x40 view spans 100..150 by 200..240, so (120,230) hits
                // and x=150 misses, and a zero-size view never hits.
                view.getLocationOnScreen(location)
                rect.apply {
                    left = location[0].toFloat()
                    right = location[0].toFloat() + view.width
                    top = location[1].toFloat()
                    bottom = location[1].toFloat() + view.height
                }
                rect.contains(touchX, touchY)
            } catch (_: Throwable) {
                false
            }
        }

        /** 控制 Window 的获焦状态 */
        fun setWindowFocusable(focusAble: Boolean, window: Window?) {
            if (window == null) return
            if (focusAble) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
            } else {
                // Passing the flag as both value and mask sets only that bit and leaves the other
                // window flags alone.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                )
            }
        }
    }
}
