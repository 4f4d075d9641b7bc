/*
 * Base activity that, after the parent's onCreate, obtains a view model of the class the subclass
 * names, using an AndroidViewModelFactory, and passes every Resource from its result LiveData to
 * handleObserver. If getViewModelClass returns null, no view model is made and mViewModel stays
 * null.
 */
package com.minovex.framework;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import resource.Resource;

public abstract class BaseMVVMActivity<T extends ViewDataBinding, V extends BaseViewModel> extends BaseActivity<T> {

    protected V mViewModel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Class<V> temp = getViewModelClass();
        if (temp != null) {
            mViewModel = new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(getViewModelClass());
            observeViewModel();
        }
    }

    private void dispatchState(Resource data) {
        handleObserver(data);
    }

    private void observeViewModel() {
        // The activity is the lifecycle owner, so updates arrive only while it is active and stop
        // once it is destroyed.
        mViewModel.getResult().observe(this, this::dispatchState);
    }

    protected abstract Class<V> getViewModelClass();

    protected abstract void handleObserver(Resource data);
}
