/*
 * An adapter that reports zero items, so a RecyclerView using it shows no rows;
 * LoadMoreRecyclerView takes this type in setCommonAdapter.
 */
package com.minovex.bussiness.common.uikit.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
