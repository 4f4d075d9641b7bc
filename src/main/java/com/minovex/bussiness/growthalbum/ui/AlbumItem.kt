package com.minovex.bussiness.growthalbum.ui

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.binding.ImageOnlyBinding
import com.bumptech.glide.Glide
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.growthalbum.entity.GrowthAlbumEntity
import happy.paint.coloring.color.number.R

/**
 * One album in GrowthAlbumRecyclerView: its background picture (bg_url, at the album's bg_w:bg_h
 * ratio across the column); a tap hands the album to clickCallback. An item without an album ends
 * the list and shows nothing.
 */
class AlbumItem(data: GrowthAlbumEntity?, context: Context) :
    BindingItem<GrowthAlbumEntity, ImageOnlyBinding>(data, context) {
    var clickCallback: ((GrowthAlbumEntity) -> Unit)? = null

    override fun getLayoutId(): Int = R.layout.item_simple_image

    override fun bindItem(binding: ImageOnlyBinding?, data: GrowthAlbumEntity?, position: Int) {
        val iv = binding?.imageView ?: return
        if (data == null) {
            iv.setImageDrawable(null)
            iv.setOnClickListener(null)
            return
        }
        iv.adjustViewBounds = true
        Glide.with(iv).load(data.bg_url).into(iv)
        iv.setOnClickListener { clickCallback?.invoke(data) }
    }
}

/** Makes the adapter of a GrowthAlbumRecyclerView. */
class AlbumAdapterProvider(private val view: GrowthAlbumRecyclerView) : () -> ItemAdapter<AlbumItem> {
    override fun invoke(): ItemAdapter<AlbumItem> = ItemAdapter(view.context)
}

/** Makes the two-column layout manager of a GrowthAlbumRecyclerView and sets it on the list. */
class AlbumLayoutManagerProvider(private val view: GrowthAlbumRecyclerView) : () -> StaggeredGridLayoutManager {
    override fun invoke(): StaggeredGridLayoutManager =
        StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL).also { view.layoutManager = it }
}

/** The gap around each album. */
class SpacingDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = parent.resources.getDimensionPixelSize(R.dimen.s4)
        outRect.set(space, space, space, space)
    }
}
