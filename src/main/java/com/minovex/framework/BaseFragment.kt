/*
 * Base for data-bound fragments with an optional view model. onCreateView builds the binding and
 * creates the view model. It also observes the view model's result, registers with EventBus when
 * asked, and then calls onBindingReady. onViewCreated starts an orientation observer, picks the
 * phone or tablet layout hook and calls initView. An orientation change is applied at once or
 * deferred until onConfigurationChanged. Teardown mirrors setup: EventBus is unregistered in
 * onDestroyView, and the result observer is removed in onDestroy.
 */
package com.minovex.framework

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import anim.clickWithTrigger
import anim.hasActiveFragment
import analytics2.ScreenTracker
import analytics2.UseTimeTracker
import app.bgm.BgmPlayer
import app.dialog.BaseDialog
import app.navigation.fragmentNavigator
import app.screen.ScreenOrientation
import com.minovex.App
import com.minovex.skin.manager.base.SkinFragment
import logging.AppLogger
import org.greenrobot.eventbus.EventBus
import resource.Resource

abstract class BaseFragment<T : ViewDataBinding, V : BaseViewModel> : SkinFragment() {

    var binding: T? = null
        @JvmName("bindingValue") get
        private set
    protected var viewModel: V? = null
        @JvmName("viewModelValue") get
    /**
     * Set when a change is deferred, and consumed once by the next onConfigurationChanged.
     */
    private var pendingOrientationChange = false
    private var orientation = 0
    private var ready: Boolean = false

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (pendingOrientationChange) {
            pendingOrientationChange = false
            applyOrientation(orientation)
        }
    }
    /**
     * Starts true and follows onHiddenChanged.
     */
    private var visible = true
    protected val resourceObserver = Observer<Resource> { onResourceChanged(it) }
        @JvmName("resourceObserverValue") get

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // createBinding takes priority over getLayoutId; if neither yields a binding, the
        // binding!! below throws.
        val viewBinding = createBinding(inflater, container)
            ?: DataBindingUtil.inflate<T>(inflater, getLayoutId(), container, false)
        binding = viewBinding
        viewBinding?.root?.clickWithTrigger {}
        // The view model must exist before observeResource, which reads viewModel?.result; a null
        // view model means nothing is observed.
        viewModel = createViewModel()
        observeResource()
        if (usesEventBus()) {
            EventBus.getDefault().register(this)
        }

        // Runs after the binding, the view model, the observer and EventBus are all set up.
        onBindingReady()
        return binding!!.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        visible = !hidden
    }

    override fun onStart() {
        super.onStart()
        // A null activity gives null, not false, so onStartFront is skipped.
        if (activity?.hasActiveFragment() == false) {
            onStartFront()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orientation = resources.configuration.orientation
        // Changes are ignored when they repeat, when the fragment is unavailable or when the
        // binding is null. For example, a switch from portrait to landscape with
        // deferOrientationChange true only sets the pending flag.
        ScreenOrientation.observeOrientation(this) { newOrientation ->
            if (newOrientation == orientation) return@observeOrientation
            if (isUnavailable()) return@observeOrientation
            if (binding == null) return@observeOrientation
            orientation = newOrientation
            // a deferred change is applied in onConfigurationChanged
            if (deferOrientationChange()) {
                pendingOrientationChange = true
            } else {
                applyOrientation(orientation)
            }
        }
        // Phones get onSecondaryLayout; tablets go through setupPadViews to initPadLayout.
        if (!App.isTablet()) {
            onSecondaryLayout()
        } else {
            setupPadViews()
        }
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Music resumes only when a navigator exists and reports no overlay.
        if (fragmentNavigator?.hasOverlay() == false) {
            BgmPlayer.resumeIfNeeded()
        }
        UseTimeTracker.onTick()
        if (this !is BaseDialog<*>) {
            ScreenTracker.onFragmentChanged(this)
        }
    }

    override fun onStop() {
        super.onStop()
        AppLogger.error(this.javaClass.simpleName, "onStop")
    }

    override fun onPause() {
        super.onPause()
        AppLogger.error(this.javaClass.simpleName, "onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.error(this.javaClass.simpleName, "onDestroy")
        // The observer was registered with the activity as owner, so it would outlive this
        // fragment unless it is removed here.
        viewModel?.result?.removeObserver(resourceObserver)
    }

    override fun onDestroyOptionsMenu() {
        super.onDestroyOptionsMenu()
        AppLogger.error(this.javaClass.simpleName, "onDestroyOptionsMenu")
    }

    override fun onDestroyView() {
        // Uses the same condition as registration, so usesEventBus must return the same value both
        // times.
        if (usesEventBus()) {
            EventBus.getDefault().unregister(this)
        }
        onViewCleanup()
        super.onDestroyView()
        AppLogger.error(this.javaClass.simpleName, "onDestroyView")
    }

    open fun getLayoutId(): Int = -1

    open fun createBinding(inflater: LayoutInflater, container: ViewGroup?): T? = null

    open fun createViewModel(): V? = null

    open fun onBindingReady() {}

    protected open fun observeResource() {
        // The activity is the lifecycle owner, which is why onDestroy removes the observer
        // explicitly.
        viewModel?.result?.observe(requireActivity(), resourceObserver)
    }

    open fun onViewCleanup() {}

    open fun usesEventBus(): Boolean = getUseEventBus()

    open fun getUseEventBus(): Boolean = false

    protected open fun onResourceChanged(resource: Resource?) {}

    /**
     * The chain is initView, then initViews, then setupViews; dialogs stop before setupViews.
     */
    open fun initView() {
        initViews()
    }

    open fun initViews() {
        if (this !is BaseDialog<*>) setupViews()
    }

    open fun setupViews() {}

    /**
     * Returning true defers applyOrientation to onConfigurationChanged.
     */
    protected open fun deferOrientationChange(): Boolean = false

    protected open fun applyOrientation(orientation: Int) {}

    open fun onSecondaryLayout() {}

    open fun onSmallPad() {}

    open fun onLargePad() {}

    open fun onStartFront() {
        AppLogger.error(this.javaClass.simpleName, "onStartFront")
    }

    open fun onAppResume() {
        AppLogger.error(this.javaClass.simpleName, "onAppResume")
    }

    open fun registerLifecycle() {
        fragmentNavigator?.showFragment(this)
        // Set only after the navigator has been asked to show this fragment.
        ready = true
    }

    open fun unregisterLifecycle() {
        fragmentNavigator?.removeFragment(this)
    }

    fun isReady(): Boolean {
        return ready
    }

    protected fun getBinding(): T? {
        return binding
    }

    protected fun getViewModel(): V? {
        return viewModel
    }

    protected fun isFragmentVisible(): Boolean {
        return visible
    }

    protected fun getResourceObserver(): Observer<Resource> {
        return resourceObserver
    }

    protected open fun setupPadViews() = initPadLayout()

    protected open fun initPadLayout() {
        if (App.resolveDeviceLevel() == "small") {
            onSmallPad()
        } else if (App.resolveDeviceLevel() == "large") {
            onLargePad()
        }
    }

    fun isUnavailable(): Boolean{
        // True when the fragment is not added, is detached or removing, or has no view;
        // isViewDestroyed performs the same check.
        return !isAdded || isDetached || isRemoving || view == null
    }

    fun isViewDestroyed(): Boolean = isUnavailable()
}
