package app.colorpanel2

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.analytics.PattleBtnClickEvent
import app.binding.PanelPositionSwitchBinding
import app.altevel.toPx
import beltavo.ThemeColors
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.color.color_panel.ColorPanelController
import com.minovex.bussiness.color.color_panel.PanelOrientation
import com.minovex.framework.RootApplication
import java.lang.ref.WeakReference

/**
 * Full-screen overlay added to the activity's content FrameLayout, with a small panel placed
 * beside panelView. positionCallback fires at most once per overlay, because it is cleared after
 * use.
 */
class PanelPositionOverlay(var positionCallback: ((PanelOrientation) -> Unit)?) {
    private var popupView: View? = null
    private var attached = false
    private var activityRef: WeakReference<AppCompatActivity>? = null
    private var lifecycleObserver: LifecycleEventObserver? = null


    /**
     * Shared by all instances, and recomputed in every init from dp: 320 x 130 for the panel, with
     * an 8 margin.
     */
    companion object {
        private var panelWidth = 0
        private var panelHeight = 0
        private var margin = 0
    }

    init {
        panelWidth = 320.toPx()
        panelHeight = 130.toPx()
        margin = 8.toPx()
    }


    private fun registerLifecycle(activity: Activity) {
        if (activity !is AppCompatActivity) {
            return
        }
        createLifecycleObserver(activity)?.let {
            activity.lifecycle.addObserver(it)
        }
    }

    /**
     * The activity is held weakly, so the observer does not keep it alive. ON_DESTROY removes the
     * overlay along with the activity.
     */
    private fun createLifecycleObserver(activity: AppCompatActivity): LifecycleEventObserver? {
        activityRef = WeakReference(activity)
        lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dismiss()
            }
        }
        return lifecycleObserver
    }

    /**
     * The observer is removed and cleared only while the activity is still reachable.
     */
    private fun unregisterLifecycle() {
        if (lifecycleObserver == null) {
            return
        }
        activityRef?.get()?.apply {
            lifecycle.removeObserver(lifecycleObserver!!)
            lifecycleObserver = null
        }
    }

    /**
     * Repeat calls do nothing once popupView and lifecycleObserver are null.
     */
    fun dismiss() {
        unregisterLifecycle()
        popupView?.let { view ->
            view.visibility = View.INVISIBLE
            if (attached) {
                try {
                    (view.parent as? ViewGroup)?.removeView(view)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                attached = false
            }
            popupView = null
        }
    }

    fun show(panelView: ViewGroup) {
        val activity = RootApplication.currentActivity
        // The previous overlay is removed even when the checks below stop a new one from showing.
        dismiss()
        activity ?: return
        if (activity.isDestroyed || activity.isFinishing) {
            return
        }
        val parent = activity.findViewById<ViewGroup>(android.R.id.content)
        // Panel placement relies on FrameLayout gravity, so other content roots are skipped.
        if (parent !is FrameLayout) return
        val panelLayoutParams: FrameLayout.LayoutParams
        val contentLayoutParams =
            FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        val binding = PanelPositionSwitchBinding.inflate(LayoutInflater.from(activity), null, false).apply {
            popupView = rootView
            //loag点背景色改一下
            if (!ThemeColors.isDefault) {
                mask.setBackgroundColor(ThemeColors.paletteBackground)
            }
            //面板位置
            panelLayoutParams = panel.layoutParams as? FrameLayout.LayoutParams ?: return

            val y: Float
            val x: Float
            when (ColorPanelController.currentOrientation) {
                PanelOrientation.LEFT -> {
                    panelLayoutParams.gravity = Gravity.START
                    // The panel's bottom sits margin above panelView's bottom, just to its right.
                    // With panelView.y=1000, height 600, panelHeight 260 and margin 16, y = 1000 +
                    // 600 - 260 - 16 = 1324.
                    y = panelView.y + panelView.height - panelHeight - margin
                    x = panelView.x + panelView.width
                }

                PanelOrientation.RIGHT -> {
                    panelLayoutParams.gravity = Gravity.END
                    y = panelView.y + panelView.height - panelHeight - margin
                    // END gravity pins the panel to the right edge, so it is shifted left by
                    // panelView's width plus its end margin.
                    x = -panelView.width.toFloat() -
                        ((panelView.layoutParams as? ViewGroup.MarginLayoutParams)?.marginEnd ?: 0)
                }

                PanelOrientation.BOTTOM -> {
                    panelLayoutParams.gravity = Gravity.BOTTOM
                    // BOTTOM gravity, lifted up by the distance from panelView's top to the screen
                    // height. In x, the panel's right edge sits margin inside panelView's right
                    // edge.
                    y = -(ScreenUtil.screenHeight - panelView.y)
                    x = panelView.width - panelWidth + panelView.x - margin
                }

                else -> {
                    y = 0f
                    x = 0f
                }
            }
            panel.translationY = y
            panel.translationX = x

            // Taps outside the panel close the overlay. The empty panel listener consumes taps so
            // they never reach rootView.
            rootView.setOnClickListener {
                dismiss()
            }
            panel.setOnClickListener {
                //空白面板点击
            }
            //初始化面板
            panel.post {
                positionSwitchList.initData(false, ColorPanelController.currentOrientation) { orientation ->
                    if (orientation == ColorPanelController.currentOrientation) {
                        return@initData
                    }
                    dismiss()
                    positionCallback?.invoke(orientation)
                    // Cleared, so one overlay reports at most one orientation change.
                    positionCallback = null
                    PattleBtnClickEvent().setSource("pattle_position_btn")
                        .setPattlePosition(ColorPanelController.getPositionName(orientation)).send()
                }
            }
        }

        // If adding fails, attached stays false and the lifecycle observer is still registered.
        runCatching {
            binding.panel.layoutParams = panelLayoutParams
            parent.addView(binding.rootView, contentLayoutParams)
            attached = true
        }
        registerLifecycle(activity)
    }
}
