/*
 * View holder that keeps the inflated row view in a protected field so subclasses can reach it
 * directly.
 */
package com.minovex.journeymap.replay.view;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ReplayViewHolder extends RecyclerView.ViewHolder {

    protected View view;

    public ReplayViewHolder(@NonNull View itemView) {
        super(itemView);
        this.view = itemView;
    }
}
