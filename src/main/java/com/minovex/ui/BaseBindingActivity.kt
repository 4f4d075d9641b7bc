/*
 * Sets up each screen in a fixed order: super.onCreate, then the bound layout, then the view
 * model, then an observer on its result. Each resource the observer receives becomes a network
 * state, and a NetResult is also passed on to the subclass.
 */
package com.minovex.ui

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.minovex.base.net.NetResult
import com.minovex.base.net.NetworkState
import com.minovex.framework.BaseViewModel
import com.minovex.skin.manager.base.BaseSkinActivity
import resource.ErrorResource
import resource.LoadingResource

/**
 * Activity bound to the layout getLayoutId names and to a view model of getViewModelClass, whose
 * results it hands on: a NetResult to handleResult, the load's progress to onNetworkResult.
 */
abstract class BaseBindingActivity<B : ViewDataBinding, VM : BaseViewModel> : BaseSkinActivity() {

    protected lateinit var binding: B

    protected lateinit var viewModel: VM

    protected abstract fun getLayoutId(): Int

    protected abstract fun getViewModelClass(): Class<VM>

    protected open fun handleResult(result: NetResult<*>) {}

    protected open fun onNetworkResult(state: NetworkState) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the skin inflater factory that BaseSkinActivity
        // installs is already in place when the layout inflates.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Without a lifecycle owner, LiveData expressions in the layout would not update.
        binding.lifecycleOwner = this
        // The provider is scoped to this activity, so the same view model survives recreation.
        viewModel = ViewModelProvider(this)[getViewModelClass()]
        // Values are delivered only while the activity is at least started; a resource of any
        // other type matches no branch and is ignored.
        viewModel.result.observe(this) { resource ->
            when (resource) {
                is LoadingResource -> onNetworkResult(NetworkState.LOADING)
                is ErrorResource -> onNetworkResult(NetworkState.FAILED)
                is NetResult<*> -> {
                    // SUCCESS is reported before handleResult, so loading indicators change before
                    // the result is shown.
                    onNetworkResult(NetworkState.SUCCESS)
                    handleResult(resource)
                }
            }
        }
    }
}
