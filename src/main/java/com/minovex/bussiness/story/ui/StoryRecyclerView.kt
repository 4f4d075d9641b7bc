/*
 * Shows a list of Scene objects as StoryItem entries and tracks which entry is selected. setScenes
 * fills items, attaches the lazily built layout manager and adapter, then sets the end padding and
 * a scroll listener. appendScene and refreshThumbnail update items later. When scrolling stops,
 * the centered position is selected through setScale and reported to the top-scroller callback.
 * selectedPosition, where -1 means none, is shared by setScale, clearSelection and that listener.
 */
package com.minovex.bussiness.story.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import beltavo.StoragePaths
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.story.entity.Scene
import happy.paint.coloring.color.number.R

class StoryRecyclerView constructor(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    /**
     * Copied into each StoryItem when the item is created, so it must be set before setScenes or
     * appendScene. Items built earlier keep the old value.
     */
    private var itemClickListener: ((View, Int, Scene) -> Unit)? = null
    private val layoutManagerLazy = lazy(StoryLayoutManagerFactory(this))
    private var selectedPosition = -1
    internal val items = mutableListOf<StoryItem>()
    private val adapterLazy = lazy(StoryAdapterFactory(this))
    private val mAdapter by adapterLazy
    private val mLayoutManager by layoutManagerLazy
    private var topScrollerCallback:((Int) -> Unit)? = null

    private fun initScrollListener() {
        applyPadding()
        addOnScrollListener(object: RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only the idle state selects, so a fling reports one final position instead of
                // one per scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val position = mLayoutManager.findCenterPosition()
                    setScale(position)
                    topScrollerCallback?.invoke(position)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

            }
        })
    }

    private fun clearSelection() {
        if (selectedPosition != -1) {
            (mAdapter.getItem(selectedPosition) as StoryItem).isSelected = false
            selectedPosition = -1
        }
    }

    private fun applyPadding() {
        // With zero or one item no padding is set. For example, a 1080 px screen and a 450 px item
        // give 630 px of end padding.
        if (items.size > 1) {
            val screenWidth = ScreenUtil.getScreenWidth()
            val itemWidth = context.resources.getDimensionPixelSize(R.dimen.s150)
            setPadding(0, 0, screenWidth - itemWidth, 0);
        }
    }


    fun appendScene(data: Scene, position: Int) {
        items.add(StoryItem(data, context).apply {
            this.clickCallback = itemClickListener
        })
        // The item always goes to the end of items, and position is passed to the adapter
        // unchanged.
        mAdapter.notifyItemInserted(position)
        applyPadding()
    }

    fun setScenes(data: List<Scene>?) {
        data?.let {
            it.forEach{
                items.add(StoryItem(it, context).apply {
                    this.clickCallback = itemClickListener
                })
            }
        }
        // These steps run even when data is null, and each call adds another scroll listener.
        layoutManager = mLayoutManager
        adapter = mAdapter
        initScrollListener()
    }

    fun refreshThumbnail(data: Scene, position: Int) {
        val imageFile = StoragePaths.thumbFile(data.scene_paint?.id)
        val thumbnailPath = imageFile.absolutePath
        if (data.scene_paint?.showThumbnail != thumbnailPath)
        data.scene_paint?.showThumbnail = thumbnailPath
        mAdapter.notifyItemChanged(position)
        // Posted, so the selection reset and scroll run after the change notification is queued.
        post {
            clearSelection()
            scrollToPosition(position)
        }
    }

    fun setItemClickListener(callBack:(View, Int, Scene) -> Unit) {
        itemClickListener = callBack
    }

    fun setScale(index: Int) {
        post {
            // The same index does nothing. Otherwise the new item is flagged before the old item's
            // flag is cleared.
            if (index != selectedPosition) {
                val willSelectView = (mAdapter.getItem(index) as StoryItem)
                willSelectView.isSelected = true
                if (selectedPosition != -1) {
                    (mAdapter.getItem(selectedPosition) as StoryItem).isSelected = false
                }
                selectedPosition = index
            }
        }
    }

    fun setTopScrollerListener(callBack:(Int) -> Unit) {
        topScrollerCallback = callBack
    }
}
