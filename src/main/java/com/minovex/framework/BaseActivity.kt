/*
 * Base for activities that show a data-bound layout. onCreate sets the rotation policy before
 * super.onCreate. It then sets the lazily inflated binding as content, makes the system bars
 * transparent, runs the tablet size hooks and starts an orientation observer. The observer calls
 * onScreenRotate only on a real change. Touch dispatch errors are reported instead of thrown, and
 * every activity result is passed to AuthManager.
 */
package com.minovex.framework

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.abtest2.AbTestHelper
import app.crash2.CrashReporter
import app.screen.ScreenOrientation
import auth.AuthManager
import com.minovex.App
import com.minovex.skin.manager.base.BaseSkinActivity
import logging.AppLogger

abstract class BaseActivity<T : ViewDataBinding> : BaseSkinActivity() {
    /**
     * Inflated on first access with no parent. Both onCreate and onResumeFront read it.
     */
    val binding: T by lazy {
        DataBindingUtil.inflate<T>(
            layoutInflater,
            getContentViewLayoutId(),
            null,
            false
        )
    }
    /**
     * Seeded in onCreate with the current orientation, so the observer can drop repeated values.
     */
    private var lastOrientation = 0
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            // If dispatch throws, the exception is reported and the event counts as not handled.
            return super.dispatchTouchEvent(ev)
        } catch (e: Exception) {
            CrashReporter.logException(e)
        }
        return false
    }

    protected abstract fun getContentViewLayoutId(): Int

    protected open fun initPadSmallSize() {}
    protected open fun initPadBigSize() {}

    protected open fun initPadSize() {
        // resolveDeviceLevel may be called twice; any level other than "small" or "large" calls
        // neither hook.
        if (App.resolveDeviceLevel() == "small") {
            initPadSmallSize()
        } else if (App.resolveDeviceLevel() == "large") {
            initPadBigSize()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        AuthManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        supportAutoRotate()
        super.onCreate(savedInstanceState)

        // A layout id of 0, or autoBindView returning false, leaves the subclass to set its own
        // content view.
        if (getContentViewLayoutId() != 0) {
            if (autoBindView()) {
                setContentView(binding.root)
            }
        }
        ViewTouchUtils.applyImmersiveMode(null, window)
        // Bar colours only take effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
        // translucent flags cleared.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.TRANSPARENT

        initPadSize()

        lastOrientation = resources.configuration.orientation
        // For example, if the activity starts in portrait, a portrait report is ignored; a
        // landscape report is stored and passed to onScreenRotate.
        ScreenOrientation.observeOrientation(this) { newOrientation ->
            if (newOrientation == lastOrientation) return@observeOrientation
            lastOrientation = newOrientation
            onScreenRotate(newOrientation)
        }
    }

    protected open fun onScreenRotate(orientation: Int) {}

    override fun onStart() {
        super.onStart()
    }

    protected fun onStartFront() {
        AppLogger.error(this.javaClass.simpleName, "onStartFront")
    }

    override fun onResume() {
        super.onResume()
    }

    protected open fun onReStartFront() {
        AppLogger.error(this.javaClass.simpleName, "onReStartFront")
    }

    protected open fun onResumeFront() {
        // Immersive mode is applied again a second after resume, posted on the root view.
        binding.root.postDelayed({
            ViewTouchUtils.applyImmersiveMode(null, window)
        }, 1000)
        // The layout root must be a ViewGroup, or this cast throws.
        val rootView = binding.root as ViewGroup
        FpsMonitor.attachView(rootView)
        AppLogger.error(this.javaClass.simpleName, "onResumeFront")
    }

    override fun onPause() {
        super.onPause()
    }

    protected open fun onPauseFront() {
        AppLogger.error(this.javaClass.simpleName, "onPauseFront")
    }

    protected open fun onStopFront() {
        AppLogger.error(this.javaClass.simpleName, "onStopFront")
    }

    /**
     * 设置可以自动跟随传感器进行旋转
     */
    fun supportAutoRotate() {
        // Rotation follows the sensor only on tablets with the "landscape_mode" key; every other
        // device is locked to portrait.
        if (App.isTablet() && AbTestHelper.hasKey("landscape_mode")) {
            ScreenOrientation.unlockOrientation(this)
        } else {
            ScreenOrientation.setPortrait(this)
        }
    }

    open fun autoBindView(): Boolean {
        return true
    }

    fun debugResume() {
        // Calls onResume directly, outside the normal lifecycle.
        onResume()
    }
}
