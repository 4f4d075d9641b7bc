/*
 * Compares an old and a new gallery snapshot for DiffUtil. Items are matched by image id, and a
 * matched item counts as changed when its progress or delete flag differs.
 */
package com.minovex.bussiness.my_gallery.list

import androidx.recyclerview.widget.DiffUtil
import gallery.GalleryItem

class GalleryDiffCallback(
    private val oldList: List<GalleryItem>,
    private val newList: List<GalleryItem>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {

        // When the list lengths differ, one fixed old position is always reported as changed:
        // position 1 when the list shrank, position 0 when it grew. For example, going from 5
        // items to 6 forces old item 0 to rebind.
        return if ((oldList.size > newList.size && oldItemPosition == 1)
            || (oldList.size < newList.size && oldItemPosition == 0)
            || newList[newItemPosition].imgEntity.progress != oldList[oldItemPosition].imgEntity.progress // 进度条改变
            || newList[newItemPosition].delete != oldList[oldItemPosition].delete
        ) {
            false
        } else {
            true
        }
    }

    /**
     * Item identity depends only on imgEntity.id.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return (newList[newItemPosition].imgEntity.id == oldList[oldItemPosition].imgEntity.id)
    }

}
