/*
 * Generic RecyclerView adapter over ReplayItem objects, where each item supplies its own layout
 * and view holder. An item's position field serves as its view type: getItemViewType returns it,
 * and onCreateViewHolder finds the first list item with that value to inflate and build the
 * holder. Before the subclass's onBindItem runs, binding links the item to the adapter's context,
 * the adapter itself and the holder. Attach, detach and recycle events reach the subclass hooks
 * only when the holder still has a valid index in the list.
 */
package com.minovex.journeymap.replay.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ReplayAdapter<T extends ReplayItem> extends RecyclerView.Adapter<ReplayViewHolder> {

    protected Context context;
    protected List<T> items = new ArrayList<>();
    protected LayoutInflater inflater;

    /**
     * Passed as attachToRoot to inflate in onCreateViewHolder, and false unless a subclass sets
     * it.
     */
    protected boolean attachToRoot;
    protected boolean enabled = true;


    public ReplayAdapter(Context context) {
        init(context, new ArrayList<>());
    }

    private void init(Context context, List<T> list) {
        this.context = context;
        if (list == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = list;
        }
        inflater = LayoutInflater.from(context);
    }

    /**
     * A linear scan that matches viewType against each item's position field and returns the first
     * match, or null. For example, with positions 0, 1, 1, viewType 1 resolves to the second item,
     * so items that share a value share one layout.
     */
    private T findByViewType(int viewType) {
        for (int i = 0; i < this.items.size(); ++i) {
            ReplayItem item = this.items.get(i);
            if (item != null && viewType == item.getPosition()) {
                return (T) item;
            }
        }
        return null;
    }

    /**
     * The position must lie in 0..size or the list throws. With notifyChange false nothing is
     * redrawn until the caller notifies.
     */
    public void insertItem(int position, T item, boolean notifyChange) {
        this.items.add(position, item);
        if (notifyChange) {
            this.notifyItemInserted(position);
        }
    }

    public void addItem(T item) {
        items.add(item);
        // The new item sits at the end of the list, even when an equal item is already present.
        this.notifyItemInserted(items.size() - 1);
    }

    /**
     * Appends the data and redraws everything instead of notifying a range. A null list is
     * ignored.
     */
    public void addAll(List<T> data) {
        if (data != null) {
            items.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    public void clear() {
        if (this.items != null) {
            this.items.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An index past the end reports -1, which matches no item unless one has position -1.
        int result = -1;
        if (position < this.items.size()) {
            ReplayItem item = this.items.get(position);
            result = item.getPosition();
        }
        return result;
    }

    @Override
    public void onBindViewHolder(final ReplayViewHolder holder, int position) {
        // A holder with no adapter position (-1), such as one whose item is being removed, is not
        // bound.
        if (holder.getAdapterPosition() == -1) return;
        T item = getItem(position);
        // The item's viewType field is overwritten with the current adapter index on every bind.
        item.setViewType(position);
        // Each link is reset only when it differs, so an item moved to another adapter or holder
        // points at the current one.
        if (item.getContext() != context) {
            item.setContext(context);
        }
        if (item.getAdapter() != this) {
            item.setAdapter(this);
        }
        if (item.getViewHolder() != holder) {
            item.setViewHolder(holder);
        }
        onBindItem(holder, item, position);
    }


    protected abstract void onBindItem(ReplayViewHolder viewHolder, T item, int position);

    @Override
    public ReplayViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        T item = findByViewType(viewType);
        if (item != null) {
            int layoutId = item.getLayoutId();
            View view = inflater.inflate(layoutId, viewGroup, attachToRoot);
            return item.createViewHolder(view);
        }
        // Returns null when no item's position equals viewType.
        return null;
    }

    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the index itself, so ids shift whenever items are inserted or removed.
        return position;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public void onViewAttachedToWindow(@NonNull ReplayViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getAdapterPosition();
        int N = getItemCount();
        // The bounds check skips a holder whose index is stale after the list shrank.
        if (position != -1 && position < N) {
            T item = getItem(position);
            onItemAttached(holder, item, position);
        }
    }

    protected abstract void onItemAttached(ReplayViewHolder holder, T item, int position);

    @Override
    public void onViewDetachedFromWindow(@NonNull ReplayViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        int position = holder.getAdapterPosition();
        int N = getItemCount();
        if (position != -1 && position < N) {
            T item = getItem(position);
            onItemDetached(holder, item, position);
        }
    }

    protected abstract void onItemDetached(ReplayViewHolder holder, T item, int position);

    @Override
    public void onViewRecycled(@NonNull ReplayViewHolder holder) {
        super.onViewRecycled(holder);
        int position = holder.getAdapterPosition();
        int N = getItemCount();
        if (position != -1 && position < N) {
            T item = getItem(position);
            onItemRecycled(holder, item, position);
        }
    }

    protected abstract void onItemRecycled(ReplayViewHolder holder, T item, int position);

    public int removeItem(T item) {
        // Matching uses equals: only the first equal item is removed, and its former index is
        // returned, or -1 if it was not found.
        int index = items.indexOf(item);
        if (index != -1) {
            removeItemAt(index, true);
        }
        return index;
    }

    public void removeItemAt(int index, boolean animate) {
        // Only an empty list is guarded against. An index out of range still throws from
        // List.remove.
        if (items.isEmpty()) return;
        items.remove(index);
        // With animate false no notification is sent at all, so the caller must refresh the view.
        if (animate) {
            notifyItemRemoved(index);
        }
    }

    public void removeItemAt(int index) {
        removeItemAt(index, true);
    }

    public void setItems(List<T> items) {
        if (items != null) {
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
            // The argument is copied into the existing list rather than adopted. A null argument
            // is ignored.
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ReplayViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads go unused. RecyclerView's default for this overload calls the two-argument
        // onBindViewHolder above.
        super.onBindViewHolder(holder, position, payloads);
    }
}
