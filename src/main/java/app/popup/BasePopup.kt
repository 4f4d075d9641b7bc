/*
 * A PopupWindow base class that is also a LifecycleOwner and listens for layout changes. Every
 * show method runs prepareShow, then the platform show call, then scheduleAutoDismiss. prepareShow
 * builds and measures the view, applies the device layout and the subclass updateLayout, and moves
 * the lifecycle to STARTED. scheduleAutoDismiss applies margins and may post the auto-dismiss.
 * dismiss undoes this setup and moves the lifecycle to DESTROYED. The activity is held weakly and
 * checked before any view work.
 */
package app.popup

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import anim.getStatusBarHeight
import app.altevel.lazyNone
import app.screen.ScreenOrientation
import com.minovex.App
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import java.lang.ref.WeakReference

abstract class BasePopup(activity: FragmentActivity) : PopupWindow(), LifecycleOwner,
    View.OnLayoutChangeListener {

  companion object {
    const val TAG = "BasePopup->"
  }

  /**
   * Starts at 0, so the first reported orientation that is not 0 triggers onOrientationChanged.
   */
  private var lastOrientation: Int = 0
  private var contentView: View? = null
  protected var anchorView: View? = null
  /**
   * A weak reference, so getActivity returns null once the activity is no longer reachable.
   */
  private var activityRef: WeakReference<Activity>? = null

  var isDismissed = false
    private set

  /**
   * Zero unless App.isTablet() and the activity still exists. It is computed once, on first use.
   */
  val statusBarHeight by lazyNone {
    // Zero unless App.isTablet() and the activity still exists. It is computed once, on first
    // use.
    if (App.isTablet()) getActivity()?.getStatusBarHeight() ?: 0 else 0
  }

  /**
   * Set from the measurement in setupContentView and updated with the real size on every layout
   * change.
   */
  private var popupWidth = 0
  /**
   * Stays 0 until setupContentView has measured the view. AnimatedPopup uses it to compute its
   * off-screen offset.
   */
  var popupHeight = 0
    private set

  /**
   * Calls animateDismiss rather than dismiss, so subclasses can animate out first.
   */
  private val autoDismissRunnable = Runnable {
    animateDismiss()
  }

  /**
   * First read in the init block, so the registry exists from construction on.
   */
  private val lifecycleRegistry = lazyNone { LifecycleRegistry(this) }

  init {
    // Lets the window extend past the screen edges, which an off-screen start position needs.
    isClippingEnabled = false
    activityRef = WeakReference(activity)
    lifecycleRegistry.value.currentState = Lifecycle.State.INITIALIZED
  }

  fun getActivity(): Activity? = activityRef?.get()

  /**
   * True when the reference is empty or cleared, or when the activity is finishing or destroyed.
   */
  fun isActivityGone(): Boolean = getActivity().run { this == null || isFinishing || isDestroyed }

  protected open fun onOrientationChanged(orientation: Int) {
    applyStateLayout()
    applyMargins()
  }

  override val lifecycle: Lifecycle
    get() = lifecycleRegistry.value

  protected open fun prepareShow() {
    setupContentView()
    // Becomes STARTED even if setupContentView returned early because the activity was gone.
    lifecycleRegistry.value.currentState = Lifecycle.State.STARTED
  }

  protected open fun scheduleAutoDismiss() {
    applyMargins()
    if (isAutoDismissEnabled()) {
      // Posted on the content view, so nothing is scheduled when that view is null.
      contentView?.postDelayed(autoDismissRunnable, getAutoDismissDelay())
    }
  }

  protected open fun cancelAutoDismiss() {
    if (isAutoDismissEnabled()) {
      contentView?.removeCallbacks(autoDismissRunnable)
    }
  }

  protected open fun applyMargins() {
    // Returns silently when there is no content view or its params are not MarginLayoutParams.
    val lp = contentView?.layoutParams as? ViewGroup.MarginLayoutParams ?: return

    // Zero margins are skipped, so they leave the existing margins untouched instead of resetting
    // them.
    if (getMarginTop() != 0) lp.topMargin = getMarginTop()
    if (getMarginStart() != 0) lp.setMarginStart(getMarginStart())
    if (getMarginEnd() != 0) lp.setMarginEnd(getMarginEnd())
    if (getMarginBottom() != 0) lp.bottomMargin = getMarginBottom()

    // Assigning the params again makes the view lay out with the new margins.
    contentView?.layoutParams = lp
  }

  override fun dismiss() {
    // Set before runCatching, so the flag is true even if a step throws. An exception is swallowed
    // and skips the remaining cleanup.
    isDismissed = true
    runCatching {
      super.dismiss()
      if (isEventBusEnabled()) {
        EventBus.getDefault().unregister(this)
      }
      contentView?.clearAnimation()
      contentView?.removeOnLayoutChangeListener(this)
      if (isAutoDismissEnabled()) {
        contentView?.removeCallbacks(autoDismissRunnable)
      }
      contentView = null
      anchorView = null
      lifecycleRegistry.value.currentState = Lifecycle.State.DESTROYED
    }
  }

  override fun onLayoutChange(
      v: View?,
      left: Int,
      top: Int,
      right: Int,
      bottom: Int,
      oldLeft: Int,
      oldTop: Int,
      oldRight: Int,
      oldBottom: Int
  ) {
    // Reads the content view's current size rather than the callback arguments. The size is 0 once
    // the view has been released.
    val w = contentView?.width ?: 0
    val h = contentView?.height ?: 0
    AppLogger.debug(TAG, "onLayoutChange w=$w h=$h")
    popupWidth = w
    popupHeight = h
  }

  override fun showAsDropDown(anchor: View?) {
    // Recorded before prepareShow so setup code can use the anchor. showAtLocation does not set
    // it.
    anchorView = anchor
    prepareShow()
    super.showAsDropDown(anchor)
    scheduleAutoDismiss()
  }

  override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int) {
    anchorView = anchor
    prepareShow()
    super.showAsDropDown(anchor, xoff, yoff)
    scheduleAutoDismiss()
  }

  override fun showAsDropDown(anchor: View?, xoff: Int, yoff: Int, gravity: Int) {
    anchorView = anchor
    prepareShow()
    super.showAsDropDown(anchor, xoff, yoff, gravity)
    scheduleAutoDismiss()
  }

  override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
    prepareShow()
    super.showAtLocation(parent, gravity, x, y)
    scheduleAutoDismiss()
  }

  /**
   * "small" maps to applyTabletLayout and "large" to applyPadLayout. Any other level uses
   * applyPhoneLayout.
   */
  protected open fun applyStateLayout() {
    if (contentView == null) return
    when {
      App.resolveDeviceLevel() == "small" -> {
        applyTabletLayout()
      }
      App.resolveDeviceLevel() == "large" -> {
        applyPadLayout()
      }
      else -> {
        applyPhoneLayout()
      }
    }
  }

  open protected fun setupContentView() {
    if (isActivityGone()) return

    if (isEventBusEnabled()) {
      // Unregistered in dismiss, under the same isEventBusEnabled check.
      EventBus.getDefault().register(this)
    }
    val rootView = createContentView()
    contentView = rootView
    setContentView(rootView)

    width = getContentWidth()
    height = getContentHeight()

    // Measuring with UNSPECIFIED gives the view's natural size. popupHeight is therefore known
    // before updateLayout starts an animation that depends on it.
    rootView.measure(
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    popupWidth = rootView.measuredWidth
    popupHeight = rootView.measuredHeight
    AppLogger.debug(TAG, "mRootView w=${rootView.measuredWidth} h=${rootView.measuredHeight} ")
    applyStateLayout()
    updateLayout()

    // The callback ignores repeated values, and it does nothing once the activity is gone or the
    // content view has been released by dismiss.
    ScreenOrientation.observeOrientation(this) {
      if (isActivityGone()) return@observeOrientation
      if (it != lastOrientation && contentView != null) {
        lastOrientation = it
        onOrientationChanged(lastOrientation)
      }
    }
    // Removed again in dismiss. Until then, every relayout updates popupWidth and popupHeight.
    rootView.addOnLayoutChangeListener(this)
  }

  abstract fun createContentView(): View

  protected abstract fun updateLayout()

  abstract fun getContentWidth(): Int

  abstract fun getContentHeight(): Int

  protected abstract fun isAutoDismissEnabled(): Boolean

  protected open fun isEventBusEnabled(): Boolean {
    return false
  }

  protected abstract fun getAutoDismissDelay(): Long

  protected abstract fun animateDismiss()

  protected open fun getMarginStart(): Int {
    return 0
  }

  protected open fun getMarginEnd(): Int {
    return 0
  }

  protected open fun getMarginTop(): Int {
    return 0
  }

  protected open fun getMarginBottom(): Int {
    return 0
  }

  protected open fun applyTabletLayout() {
  }

  protected open fun applyPadLayout() {
  }

  protected open fun applyPhoneLayout() {
  }

  /**
   * Null before setupContentView and after dismiss.
   */
  protected val rootView get() = contentView
}
