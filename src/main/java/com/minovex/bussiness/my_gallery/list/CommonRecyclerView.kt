/*
 * Shows gallery items in a grid whose column count follows the screen orientation, and keeps a
 * separate empty-state view in step with the adapter's list. Callers fill the list through
 * initData, which diffs against the current items, or addData, which appends. Per-id methods scan
 * the adapter's dataList for a matching imgEntity id to update progress, move an item to the top,
 * remove it or swap its thumbnail. A scroll listener reports vertical deltas and asks for more
 * data near the end of the list. The orientation observer is registered only while the view is
 * attached to a window.
 */
package com.minovex.bussiness.my_gallery.list

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anim.setLayoutSize
import app.database.DatabaseHolder
import app.altevel.lazyNone
import app.altevel.toPx
import app.screen.ScreenOrientation
import com.minovex.App
import com.minovex.bussiness.common.ui.FlingRecyclerView
import com.minovex.bussiness.common.uikit.ScrollSlowGridLayoutManager
import com.minovex.bussiness.common.uikit.SquareImageView
import com.minovex.bussiness.preview.view.StartLightView
import beltavo.StoragePaths
import gallery.GalleryItem
import happy.paint.coloring.color.number.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CommonRecyclerView : FlingRecyclerView {

    private val mLayoutManager by lazy {
        ScrollSlowGridLayoutManager(context, ScreenOrientation.instance.totalColumns)
    }
    /**
     * Reading this lazy value installs the grid layout manager as a side effect, so the setAdapter
     * call in init also gives the view its layout manager before the adapter is attached.
     */
    private val mAdapter by lazy(LazyThreadSafetyMode.NONE) {
        layoutManager = mLayoutManager
        GalleryAdapter(context, mutableListOf())
    }

    private var emptyView: View? = null
    private val screenRotateObserver by lazyNone {
        // On each orientation change, the span count is reset from ScreenOrientation and a
        // relayout is requested so the grid reflows to the new column count.
        Observer<Int> {
            mLayoutManager.spanCount = ScreenOrientation.instance.totalColumns
            requestLayout()
        }
    }

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attributeSet, defStyleAttr)

    var mLoadMore: (() -> Unit)? = null
    var mScroller: ((Int) -> Unit)? = null
    var isCanLoadMore = false
    /**
     * Sets how many items before the last one count as near the end. With 30 items and
     * preloadLimit 4, mLoadMore fires once the last visible position is 25 or more.
     */
    var preloadLimit = 0

    init {
        setAdapter(mAdapter)
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
        // With no item animator, notifyItemChanged rebinds rows directly and does not run the
        // default change animation.
        itemAnimator = null
        addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Runs only when scrolling comes to rest, with loading enabled, a callback set and
                // a LinearLayoutManager in place, so a fling fires at most one request when it
                // stops.
                if (mLoadMore != null && isCanLoadMore && adapter != null && newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager != null && layoutManager is LinearLayoutManager) {
                    val pos = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                    if (pos >= adapter!!.itemCount - 1 - preloadLimit) {
                        mLoadMore?.invoke()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                mScroller?.invoke(dy)
            }
        });
    }


    /**
     * Requires emptyView to be set and to contain tv_empty and iv_empty; otherwise the non-null
     * assertions throw. Any device level other than "small" or "large" leaves the layout
     * unchanged.
     */
    private fun updateEmptyViewSize() {
        val emptyView = emptyView!!
        val tvEmpty = emptyView.findViewById<AppCompatTextView>(R.id.tv_empty)!!
        val ivEmpty = emptyView.findViewById<ImageView>(R.id.iv_empty)!!
        when (App.resolveDeviceLevel()) {
            "small" -> {
                emptyView.setLayoutSize(height = 480.toPx())
                (tvEmpty as View).setLayoutSize(width = ViewGroup.LayoutParams.MATCH_PARENT)
                tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20F)
                ivEmpty.scaleX = 1.1F
                ivEmpty.scaleY = 1.1F
            }
            "large" -> {
                emptyView.setLayoutSize(height = 560.toPx())
                (tvEmpty as View).setLayoutSize(width = ViewGroup.LayoutParams.MATCH_PARENT)
                tvEmpty.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22F)
                ivEmpty.scaleX = 1.2F
                ivEmpty.scaleY = 1.2F
            }
        }

    }

    private fun setItemAlphaAndShine(
        recyclerView: CommonRecyclerView, pos: Int,
        alpha: Float, currentEntity: GalleryItem?
    ) {
        // Returns null when the row is not laid out, for example when it is scrolled off screen.
        // In that case the alpha is only kept in the item's scale field.
        val child = recyclerView.mLayoutManager.findViewByPosition(pos)
        child?.alpha = alpha

        val ivShow = child?.findViewById<SquareImageView>(R.id.iv_image_show)

        if (ivShow != null) {
            // A null entity counts as progress 0, so the shine runs only for items that have
            // reached 100.
            if ((currentEntity?.imgEntity?.progress ?: 0F) >= 100) {
                StartLightView.startWhiteAnim(ivShow)
            }
        }
    }

    /**
     * Does nothing until initData has supplied an empty view. The size adjustment runs each time
     * the list becomes empty.
     */
    private fun updateEmptyVisibility() {
        emptyView?.let {
            if (mAdapter.dataList.size == 0) {
                updateEmptyViewSize()
                it.visibility = View.VISIBLE
            } else {
                it.visibility = View.GONE
            }
        }
    }

    fun alphaItem(id: String, alpha: Float) {
        val dataList = mAdapter.dataList
        var pos = -1
        var currentEntity: GalleryItem? = null
        // Every matching item gets the alpha stored in its scale field, but only the index of the
        // last match is kept.
        dataList.forEachIndexed { index, entity ->
            if (entity.imgEntity.id == id) {
                pos = index
                currentEntity = entity
                entity.scale = alpha
            }
        }
        if (pos >= 0) {
            // An alpha of 0 rebinds the row through the adapter. Any other value is posted so it
            // runs after pending layout, then is applied to the live child view.
            if (alpha == 0F) {
                mAdapter.notifyItemChanged(pos)
            } else {
                post {
                    setItemAlphaAndShine(this, pos, alpha, currentEntity)
                }
            }
        }
    }

    fun initData(dataList: List<GalleryItem>?, view: View) {
        // The empty view is stored even when dataList is null, so a null list keeps the current
        // items but still refreshes the empty state.
        emptyView = view
        dataList?.let {
            val oldData = mAdapter.dataList
            val diffResult =
                DiffUtil.calculateDiff(GalleryDiffCallback(oldData, dataList))
            diffResult.dispatchUpdatesTo(mAdapter)
            mAdapter.replaceItems(dataList)
        }

        updateEmptyVisibility()
    }

    /**
     * Appends without calling updateEmptyVisibility, so an empty view shown earlier stays visible
     * until another method refreshes it.
     */
    fun addData(dataList: List<GalleryItem>?) {
        dataList?.run {
            mAdapter.appendItems(this)
        }
    }

    /**
     * Moves or inserts the item with this id at the top of the list. It suspends only for the
     * database lookup, then touches the adapter on the caller's dispatcher, which must be the one
     * that owns this view.
     */
    suspend fun notifyAndAddItem(id: String, progress: Float) {
        val dataList = mAdapter.dataList
        var pos = -1
        dataList.forEachIndexed { index, entity ->
            if (entity.imgEntity.id == id) {
                pos = index
                // A lower progress than the stored one is treated as a restart. For example, going
                // from stored 80 to 0 clears the colored and completed numbers, refreshes u_time
                // and shows the original thumbnail again.
                if (entity.imgEntity.progress > progress) {
                    entity.imgEntity.u_time = System.currentTimeMillis()
                    entity.imgEntity.coloredNumbers = arrayListOf()
                    entity.imgEntity.completeNum = mutableListOf()
                    entity.showThumb = entity.imgEntity.thumbnail
                } else {
                    // When progress does not drop, a remote "http" thumbnail is swapped for the
                    // local animThumb file path, and any other value is kept.
                    entity.showThumb = if (entity.showThumb?.startsWith("http") == true) StoragePaths.animThumb(id).absolutePath else entity.showThumb
                }
                entity.imgEntity.progress = progress
            }
        }
        if (pos >= 0) {
            val entity = dataList[pos]
            dataList.removeAt(pos)
            dataList.add(0, entity)
            mAdapter.notifyDataSetChanged()
        } else {
            // The id is not in the list, so the record is loaded from the database on the IO
            // dispatcher. If no row is found, nothing is inserted.
            val entity =
                withContext(Dispatchers.IO) { DatabaseHolder.instance.database.imgDetailDao().findById(id) }
            if (entity != null) {
                val item = GalleryItem(imgEntity = entity)
                // An item with no progress shows its original thumbnail. Any progress above 0
                // shows the local animThumb file.
                item.showThumb = if (entity.progress <= 0F) entity.thumbnail else StoragePaths.animThumb(entity.id).absolutePath
                mAdapter.dataList.add(0, item)
                mAdapter.notifyItemInserted(0)
            }
        }
        updateEmptyVisibility()
    }

    /**
     * Changes only the stored progress and rebinds the last matching row. Unlike notifyAndAddItem,
     * the item is not moved.
     */
    fun notifyItem(id: String, progress: Float) {
        var pos = -1
        mAdapter.dataList.forEachIndexed { index, galleryEntity ->
            if (galleryEntity.imgEntity.id == id) {
                galleryEntity.imgEntity.progress = progress
                pos = index
            }
        }
        if (pos >= 0) {
            mAdapter.notifyItemChanged(pos)
        }
    }

    fun notifyRemoveItem(id: String) {
        var pos = -1

        // If the id appears more than once, only the last occurrence is removed.
        mAdapter.dataList.forEachIndexed { index, entity ->
            if (entity.imgEntity.id == id) {
                pos = index
            }
        }
        if (pos >= 0) {
            mAdapter.dataList.removeAt(pos)
            mAdapter.notifyItemRemoved(pos)
        }
        updateEmptyVisibility()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is paired with removal on detach so the observer never outlives the view's time in
        // a window.
        ScreenOrientation.observeForever(screenRotateObserver)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ScreenOrientation.removeObserver(screenRotateObserver)
    }

    fun setClickListener(listener: (view: View, item: GalleryItem, title: String, i: Int) -> Unit) {
        mAdapter.setOnItemClickListener(listener)
    }

    fun updateSyncThumb(id: String) {
        // Every matching item is pointed at its local animThumb file and rebound in place.
        mAdapter.dataList.forEachIndexed { index, entity ->
            if (entity.imgEntity.id == id) {
                entity.showThumb = StoragePaths.animThumb(id).absolutePath
                mAdapter.notifyItemChanged(index)
            }
        }
    }
}
