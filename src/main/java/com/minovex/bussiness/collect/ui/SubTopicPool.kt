package com.minovex.bussiness.collect.ui

import androidx.recyclerview.widget.RecyclerView

/**
 * One view pool for the sub-topic grids of all topic rows, so their cells are reused across rows.
 */
object SubTopicPool {
    private val sharedPool = RecyclerView.RecycledViewPool()

    fun getSharedPool(): RecyclerView.RecycledViewPool = sharedPool
}
