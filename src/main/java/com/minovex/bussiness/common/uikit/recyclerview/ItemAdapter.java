package com.minovex.bussiness.common.uikit.recyclerview;

import android.content.Context;

import java.util.List;

/**
 * The adapter of BindingItem lists: each item inflates its own layout (looked up by view type),
 * binds its data and hears when its view is attached, detached and recycled. T is the element
 * type the caller keeps the list as; the elements are BindingItems.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class ItemAdapter<T> extends BaseItemAdapter {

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

    @Override
    protected void onBindItem(BindingViewHolder2 holder, BindingItem item, int position) {
        item.bindItem(holder.binding, item.getData(), position);
    }

    @Override
    protected void onViewAttached(BindingViewHolder2 holder, BindingItem item, int position) {
        item.onItemAttach(holder);
    }

    @Override
    protected void onViewDetached(BindingViewHolder2 holder, BindingItem item, int position) {
        item.onItemDetach(holder);
    }

    @Override
    protected void onViewRecycled2(BindingViewHolder2 holder, BindingItem item, int position) {
        item.onItemRecycle(holder);
        item.onRecycled();
    }
}
