/*
 * Base holder that keeps a data binding, uses its root as the item view, and lets any ViewGroup
 * get a LayoutInflater from its context.
 */
package com.minovex.bussiness.common.uikit.recyclerview

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding

open class BindingViewHolder<TBinding : ViewDataBinding, TData>(protected val binding: TBinding) :
    MultiTypeAdapter.ItemViewHolder<TData>(binding.root) {

    companion object ViewInflater {
        fun ViewGroup.getInflater(): LayoutInflater = LayoutInflater.from(context)
    }
}
