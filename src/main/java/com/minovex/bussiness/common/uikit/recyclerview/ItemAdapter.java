package com.minovex.bussiness.common.uikit.recyclerview;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import logging.AppLogger;

/**
 * The adapter of BindingItem lists: each item inflates its own layout (looked up by view type),
 * binds its data and hears when its view is attached, detached and recycled. T is the element
 * type the caller keeps the list as; the elements are BindingItems.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ItemAdapter<T> extends BaseItemAdapter {

    private String logTag = "ItemAdapter";

    public ItemAdapter(Context context) {
        super(context);
    }

    public ItemAdapter(Context context, List<T> items) {
        super(context, (List) items);
    }

    /**
     * The adapter's own list, typed as the caller keeps it: changes made to it need a notify.
     */
    public List<T> getListData() {
        return items;
    }

    /**
     * Copies the list in (the caller may go on filling its own) and notifies.
     */
    public void setData(List<? extends T> list) {
        replaceAll((List) list);
    }

    public void setItems(List<? extends T> list) {
        replaceAll((List) list);
    }

    public void addItem(int position, T item) {
        insert(position, (BindingItem) item);
    }

    public void removeItem(int position) {
        remove(position);
    }

    /** Names this adapter in the log line written when no item has the asked view type. */
    public void setLogTag(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public BindingItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BindingItemViewHolder holder = super.onCreateViewHolder(parent, viewType);
        if (holder == null) {
            AppLogger.error(logTag, "no item of view type " + viewType);
        }
        return holder;
    }

    @Override
    protected void onBindItem(BindingItemViewHolder holder, BindingItem item, int position) {
        item.bindItem(holder.binding, item.getData(), position);
    }

    @Override
    protected void onViewAttached(BindingItemViewHolder holder, BindingItem item, int position) {
        item.onItemAttach(holder);
    }

    @Override
    protected void onViewDetached(BindingItemViewHolder holder, BindingItem item, int position) {
        item.onItemDetach(holder);
    }

    @Override
    protected void onViewRecycled2(BindingItemViewHolder holder, BindingItem item, int position) {
        item.onItemRecycle(holder);
        item.onRecycled();
    }
}
