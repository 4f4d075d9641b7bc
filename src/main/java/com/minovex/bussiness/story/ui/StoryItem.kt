package com.minovex.bussiness.story.ui

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import anim.setLayoutSize
import app.binding.ImageOnlyBinding
import com.bumptech.glide.Glide
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.story.entity.Scene
import happy.paint.coloring.color.number.R
import kotlin.math.abs

/**
 * One scene in StoryRecyclerView: a square of the user's thumbnail of the scene's picture (the
 * scene's own picture until one exists), shown larger while selected; a tap hands the view, the
 * position and the scene to clickCallback.
 */
class StoryItem(data: Scene, context: Context) : BindingItem<Scene, ImageOnlyBinding>(data, context) {
    var clickCallback: ((View, Int, Scene) -> Unit)? = null
    var isSelected = false
        set(value) {
            field = value
            refresh()
        }

    override fun getLayoutId(): Int = R.layout.item_simple_image

    override fun bindItem(binding: ImageOnlyBinding?, data: Scene?, position: Int) {
        val iv = binding?.imageView ?: return
        data ?: return
        val size = context.resources.getDimensionPixelSize(R.dimen.s150)
        iv.setLayoutSize(size, size)
        val scale = if (isSelected) 1.1f else 1f
        iv.scaleX = scale
        iv.scaleY = scale
        Glide.with(iv).load(data.scene_paint?.showThumbnail ?: data.scene_graph?.src).override(size, size).into(iv)
        iv.setOnClickListener { clickCallback?.invoke(it, position, data) }
    }
}

/** Makes the adapter of a StoryRecyclerView over its list of items. */
class StoryAdapterFactory(private val view: StoryRecyclerView) : () -> ItemAdapter<StoryItem> {
    override fun invoke(): ItemAdapter<StoryItem> = ItemAdapter(view.context, view.items)
}

/** Makes the horizontal layout manager of a StoryRecyclerView. */
class StoryLayoutManagerFactory(private val view: StoryRecyclerView) : () -> StoryLayoutManager {
    override fun invoke(): StoryLayoutManager = StoryLayoutManager(view.context)
}

class StoryLayoutManager(context: Context) : LinearLayoutManager(context, HORIZONTAL, false) {
    /** The position of the child whose centre is nearest the centre of the padded list. */
    fun findCenterPosition(): Int {
        val center = (paddingLeft + width - paddingRight) / 2
        var position = RecyclerView.NO_POSITION
        var distance = Int.MAX_VALUE
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val d = abs((getDecoratedLeft(child) + getDecoratedRight(child)) / 2 - center)
            if (d < distance) {
                distance = d
                position = getPosition(child)
            }
        }
        return position
    }
}
