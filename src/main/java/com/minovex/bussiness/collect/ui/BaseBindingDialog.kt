/*
 * Base for full-screen, bottom-aligned dialogs whose content is a data-binding layout chosen by
 * the subclass through layoutId. onCreate inflates that layout into binding, sets it as the
 * content, configures the window and then calls setupViews. show does nothing for a finishing or
 * destroyed activity, and it toggles window focusability around the real show. cancel and dismiss
 * pass the binding root to removeSkinView when the host is a BaseSkinActivity.
 */
package com.minovex.bussiness.collect.ui

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.framework.ViewTouchUtils
import com.minovex.skin.manager.base.BaseSkinActivity
import happy.paint.coloring.color.number.R

abstract class BaseBindingDialog<T : ViewDataBinding>(
    context: FragmentActivity
) : Dialog(context, R.style.BaseDialogStyle) {
    /**
     * Set only in onCreate, and only for a non-zero layoutId. Paths that may run without it must
     * check hasBinding first, as cancel and dismiss do.
     */
    lateinit var binding: T
    val activity: FragmentActivity = context
    private var widthRatio = .8f
    private var focusable = true
    private var bottomAligned = true
    abstract fun setupViews()
    abstract val layoutId: Int
    fun hasBinding(): Boolean {
        return this::binding.isInitialized
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With layoutId 0 nothing is inflated and binding stays uninitialized, but setupWindow and
        // setupViews still run, so setupViews must not assume a binding.
        if (layoutId != 0) {
            binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity),
                layoutId,
                null,
                false
            )
            setContentView(binding.root)
        }
        setupWindow()
        setupViews()
    }

    private fun setupWindow() {
        val window = window
        if (window != null) {
            ViewTouchUtils.applyImmersiveFlags(window.decorView)
            val lp = window.attributes
            // The window spans the full screen width in pixels and matches its parent's height. A
            // dimAmount of 0 leaves whatever is behind it undimmed.
            lp.width = ScreenUtil.getScreenInfo().widthPixels
            lp.height = WindowManager.LayoutParams.MATCH_PARENT
            if (bottomAligned) {
                lp.gravity = Gravity.BOTTOM
            }
            lp.apply {
                flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            }
            lp.dimAmount = 0f
            window.attributes = lp
        }
    }

    override fun cancel() {
        super.cancel()
        if (hasBinding()) {
            (activity as? BaseSkinActivity)?.removeSkinView(binding.root)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            ViewTouchUtils.applyImmersiveMode(null, window)
        }
    }

    override fun show() {
        if (activity.isFinishing || activity.isDestroyed) return
        // The window is made non-focusable before super.show and the immersive call, and made
        // focusable again only afterwards. The immersive setup is therefore applied before the
        // window can take focus.
        setFocusable(false, window)
        super.show()
        ViewTouchUtils.applyImmersiveMode(null, window)
        setFocusable(true, window)
    }

    open fun setFocusable(focusAble: Boolean, window: Window?) {
        window ?: return
        ViewTouchUtils.setWindowFocusable(focusAble, window)
    }

    override fun dismiss() {
        try {
            // Skin view removal is skipped once the activity is gone. Any exception is swallowed, so
            // dismiss never throws to the caller.
            val activityGone = activity.isDestroyed || activity.isFinishing
            if (hasBinding() && !activityGone) {
                (activity as? BaseSkinActivity)?.removeSkinView(binding.root)
            }
            super.dismiss()
        } catch (e: Exception) {
        }
    }
}
