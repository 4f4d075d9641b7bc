/*
 * Base for one row of a ReplayAdapter. It holds the row's data and the layout it inflates, and
 * after binding it also holds back-references to the context, adapter and view holder showing it.
 * The adapter uses the position field as the view type, while viewType receives the adapter index
 * on each bind.
 */
package com.minovex.journeymap.replay.view;

import android.content.Context;
import android.view.View;

public abstract class ReplayItem<D> {
    protected int position = 0;
    private int viewType;
    protected boolean selected = false;
    protected boolean attached;
    private D data;
    private ReplayAdapter adapter;
    private ReplayViewHolder viewHolder;
    protected Context context;

    public ReplayItem(D data, Context context) {
        this.data = data;
        this.context = context;
    }

    public ReplayItem(D data, int position, Context context) {
        this.data = data;
        this.position = position;
        this.context = context;
    }

    private ReplayItem() {

    }

    public abstract void bind2(View view, D data, int position);

    public Context getContext() {
        return this.context;
    }

    protected abstract int getLayoutId();

    public int getPosition() {
        return this.position;
    }

    public D getData() {
        return data;
    }

    public ReplayAdapter getAdapter() {
        return adapter;
    }

    public ReplayViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * The adapter calls this with the view inflated from getLayoutId. Override it to return a
     * holder subclass.
     */
    protected ReplayViewHolder createViewHolder(View view) {
        return new ReplayViewHolder(view);
    }

    /**
     * Only the attached flag changes; the holder argument is not used, and the same holds for
     * markDetached.
     */
    public void markAttached(ReplayViewHolder beatViewHolder) {
        this.attached = true;
    }

    public void markDetached(ReplayViewHolder beatViewHolder) {
        this.attached = false;
    }

    public void onRecycled(ReplayViewHolder beatViewHolder) {

    }

    /**
     * The setters return this so calls can be chained.
     */
    public ReplayItem setContext(Context context) {
        this.context = context;
        return this;
    }

    public ReplayItem setViewType(int viewType) {
        this.viewType = viewType;
        return this;
    }

    public void setAdapter(ReplayAdapter adapter) {
        this.adapter = adapter;
    }


    public ReplayItem setViewHolder(ReplayViewHolder viewHolder) {
        this.viewHolder = viewHolder;
        return this;
    }
}
