/*
 * A list row item with no data of its own that inflates the loading-footer layout under view type
 * 2 and keeps the last binding handed to it.
 */
package com.minovex.bussiness.common.uikit;

import android.content.Context;

import com.minovex.bussiness.common.uikit.recyclerview.BindingItem;
import com.minovex.bussiness.common.uikit.recyclerview.BindingItemViewHolder;

import happy.paint.coloring.color.number.R;

import app.binding.EmptyBinding;

public class LoadingFooterItem extends BindingItem<Object, EmptyBinding> {

    private EmptyBinding binding = null;

    public LoadingFooterItem(Context context) {
        // A bare Object is the data, and view type 2 is what BaseItemAdapter matches to inflate
        // this item's layout.
        super(new Object(), 2, context);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_loading_footer;
    }

    @Override
    public void onItemRecycle(BindingItemViewHolder holder) {
        super.onItemRecycle(holder);
    }

    @Override
    public void bindItem(EmptyBinding binding, Object data, int position) {
        this.binding = binding;
    }
}
