/*
 * A RecyclerView holder that wraps a data-binding object, using its root as the item view and
 * exposing the binding so items can fill it directly.
 */
package com.minovex.bussiness.common.uikit.recyclerview;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class BindingItemViewHolder<B extends ViewDataBinding> extends RecyclerView.ViewHolder {
    protected View rootView;
    public B binding;

    public BindingItemViewHolder(B b) {
        super(b.getRoot());
        rootView = b.getRoot();
        binding = b;
    }

}
