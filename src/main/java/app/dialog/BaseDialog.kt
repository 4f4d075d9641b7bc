/*
 * Base for fragment-backed dialogs. initView binds the layout from getLayoutRes and then calls
 * setupViews. showAsDialog asks the activity's navigator to show the fragment as a dialog, and
 * dismiss hands closing to BaseFragment.registerLifecycle. A cancelable flag decides whether this
 * class's registerLifecycle override closes through dismissDialog. Resume state is tracked for
 * callers, a one-shot listener runs from onDestroy, and animateShow and animateHide give
 * subclasses matching 400 ms fade-and-scale transitions.
 */
package app.dialog

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import anim.getEaseInOutQuadInterpolator
import anim.fadeAnimator
import anim.scaleSetAnimator
import anim.getStandardInterpolator
import resource.Resource
import app.navigation.NavigationType
import app.navigation.activityNavigator
import com.minovex.framework.BaseFragment
import com.minovex.framework.BaseViewModel

abstract class BaseDialog<T : ViewDataBinding>(private val mActivity: FragmentActivity) :
    BaseFragment<T, BaseViewModel>() {

    private var resumed = false

    private var cancelable = true

    lateinit var mBinding: T

    override fun initView() {
        super.initView()

        // If getBinding returns null, mBinding stays unset while setupViews still runs; hasBinding
        // reports which case happened.
        getBinding()?.let { mBinding = it }

        setupViews()
    }

    override fun createViewModel(): BaseViewModel? = null

    override fun onResourceChanged(resource: Resource?) {
    }

    private var dismissListener: (() -> Unit)? = null

    fun setDismissListener(dismiss: () -> Unit) {
        dismissListener = dismiss
    }

    override fun onDestroy() {
        super.onDestroy()
        // The listener is skipped when the whole activity is going away; otherwise it fires once
        // and is cleared, so a later destroy cannot call it again.
        if (mActivity.isDestroyed || mActivity.isFinishing) {
            return
        }
        dismissListener?.invoke()
        dismissListener = null
    }

    private var dimAmount: Float = 0.8f

    private var showAnimation = true

    private var hideAnimation = true

    open fun dismissDialog() {
        dismiss()
    }

    open fun dismiss() {
        // This calls the base fragment's registerLifecycle directly, bypassing the override below,
        // so the cancelable check does not apply on this path.
        super.registerLifecycle()
    }

    fun hasBinding(): Boolean = this::mBinding.isInitialized

    abstract fun getLayoutRes(): Int

    override fun getLayoutId(): Int = getLayoutRes()

    abstract override fun setupViews()

    override fun registerLifecycle() {
        // With cancelable false, registration only happens through dismiss(). A cancelable one
        // closes as its own dismissDialog does, so its dismiss callbacks run.
        if (cancelable)
            dismissDialog()
    }

    // Fades the root out and shrinks the content, then runs complete
    fun animateHide(rootView: View, contentView: View, complete: () -> Unit) {
        // Only the fade carries endBlock, so complete runs when the 400 ms fade finishes; the
        // scale uses the same duration and ends at the same time.
        rootView.fadeAnimator(1.0f, 0.0f, 400L, interpolator = getEaseInOutQuadInterpolator(), endBlock = { complete() })
        contentView.scaleSetAnimator(1.0f, 0.8f, 400L, interpolator = getEaseInOutQuadInterpolator())
    }

    // Fades the root in and grows the content to full size
    fun animateShow(rootView: View, contentView: View) {
        rootView.fadeAnimator(0.0f, 1.0f, 400L, interpolator = getStandardInterpolator())
        contentView.scaleSetAnimator(0.8f, 1.0f, 400L, interpolator = getStandardInterpolator())
    }

    open fun showAsDialog() {
        // This does nothing when the activity has no navigator.
        mActivity.activityNavigator?.navigate(this, NavigationType.Dialog, false)
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    fun isDialogResumed() = resumed

    fun setCancelableInternal(cancelable: Boolean) {
        this.cancelable = cancelable
    }

    fun setResumed(resumed: Boolean) {
        this@BaseDialog.resumed = resumed
    }

    fun setCancelable(cancelable: Boolean) {
        this@BaseDialog.cancelable = cancelable
    }
}
