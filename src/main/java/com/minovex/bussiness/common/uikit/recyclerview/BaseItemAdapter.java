/*
 * A RecyclerView adapter over a list of BindingItem objects, where each item gives its own view
 * type, layout and binding logic. A holder is made by finding the first item with the requested
 * view type and inflating its layout through data binding. At bind time the adapter stamps that
 * item with its position, context, the adapter itself and the holder, then passes it to the
 * subclass hooks. Attach, detach and recycle events reach abstract hooks only when the holder
 * still maps to a position inside the list. Mutators change the shared list; some notify
 * RecyclerView, others leave that to the caller.
 */
package com.minovex.bussiness.common.uikit.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseItemAdapter<T extends BindingItem> extends RecyclerView.Adapter<BindingItemViewHolder> {


    /**
     * A non-null list given to the constructor is stored as is, so later edits by the caller
     * change this adapter's contents without any notification.
     */
    protected List<T> items;
    protected Context context;
    protected LayoutInflater inflater;
    protected boolean hasStableIds = true;
    /**
     * Passed as the attachToParent flag to DataBindingUtil.inflate; the default false leaves
     * attaching the view to RecyclerView.
     */
    protected boolean stableIds;

    public BaseItemAdapter(Context context) {
        init(context, new ArrayList<>());
    }

    public BaseItemAdapter(Context context, List<T> items) {
        init(context, items);
    }

    private void init     (Context context, List<T> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * RecyclerView calls the payload overload, which does all the binding, so this one is left
     * empty.
     */
    @Override
    public void onBindViewHolder(@NonNull BindingItemViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull BindingItemViewHolder holder, int position,
                                 @NonNull List<Object> payloads) {
        // A holder whose item was removed has no adapter position, so binding is skipped.
        if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
            return;
        }

        T item = getItem(position);
        // The stamped position is what BindingItem.refresh falls back to when the item is no
        // longer in the list.
        item.withPosition(position);

        if (item.getContext2() != context) {
            item.withContext(context);
        }

        if (item.getAdapter() != this) {
            item.setParentAdapter(this);
        }

        if (item.getViewHolder() != holder) {
            item.withViewHolder(holder);
        }

        // Payloads are visible to the item only during onBindItem and are reset afterwards, so a
        // later full bind does not see old payloads.
        item.setPayloads(payloads);
        onBindItem(holder, item, position);
        item.setPayloads(Collections.emptyList());

    }

    @Override
    public BindingItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Example: with items of types 0 and 2, a request for type 2 inflates the layout of the
        // first type-2 item; items that share a view type should share a layout, because only the
        // first one's is used.
        T item = findItemByViewType(viewType);
        if (item != null) {
            ViewDataBinding viewDataBinding = DataBindingUtil
                    .inflate(inflater, item.getLayoutId(), parent, stableIds);
            View v = viewDataBinding.getRoot();
            return item.createViewHolder(v);
        }
        return null;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BindingItemViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        // The bound check guards against a stale position after the list shrank without a
        // notification.
        if (position != RecyclerView.NO_POSITION && position < getItemCount()) {
            T item = getItem(position);
            onViewAttached(holder, item, position);
        }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BindingItemViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && position < getItemCount()) {
            T item = getItem(position);
            onViewDetached(holder, item, position);
        }
    }


    @Override
    public void onViewRecycled(@NonNull BindingItemViewHolder holder) {
        super.onViewRecycled(holder);
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION && position < getItemCount()) {
            T item = getItem(position);
            onViewRecycled2(holder, item, position);
        }
    }

    protected abstract void onBindItem(BindingItemViewHolder holder, T item, int position);

    protected abstract void onViewAttached(BindingItemViewHolder holder, T item, int position);

    protected abstract void onViewDetached(BindingItemViewHolder holder, T item, int position);

    protected abstract void onViewRecycled2(BindingItemViewHolder holder, T item, int position);

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever rows above it are inserted or
        // removed.
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    /**
     * Does not notify; the caller must tell RecyclerView.
     */
    public void add(T item) {
        items.add(item);
    }

    public void insert(int position, T item) {
        insertAt(position, item, true);
    }

    /**
     * With notify false, the caller must notify RecyclerView before the next layout.
     */
    public void insertAt(int position, T item, boolean notify) {
        items.add(position, item);
        if (notify) {
            notifyItemInserted(position);
        }
    }

    public void addAll(List<T> list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        removeAt(position, true);
    }

    public void removeAt(int position, boolean notify) {
        // An empty list returns quietly; on a non-empty list a bad position still throws from
        // List.remove.
        if (items.isEmpty()) {
            return;
        }
        items.remove(position);
        if (notify) {
            notifyItemRemoved(position);
        }
    }

    /**
     * A null list is ignored and keeps the current contents; an empty list clears them.
     */
    public void replaceAll(List<T> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Same swap as replaceAll but without notification, which is left to the caller.
     */
    public void replaceAllNoNotify(List<T> list) {
        if (list != null) {
            items.clear();
            items.addAll(list);
        }
    }



    public void clear() {
        if (items!=null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end gets -1, which matches no item in findItemByViewType.
        if (position >= items.size())
            return -1;// unknown type
        return items.get(position).getViewType();
    }

    private T findItemByViewType(int viewType) {
        // A linear scan in list order, so the cost grows with the list and the earliest match
        // wins.
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            if (item != null && viewType == item.getViewType()) {
                return item;
            }
        }
        return null;
    }


}
