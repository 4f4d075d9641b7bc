/*
 * Tells DiffUtil which entries of two untyped feed lists are the same item and which need
 * rebinding. Identity uses the image entity id for ColorImgItem and the activityInfo id for
 * AldaTixCardItem; contents compare only the image resource progress.
 */
package app.colorlist

import androidx.recyclerview.widget.DiffUtil
import com.minovex.bussiness.library.aldatix.AldaTixCardItem

/**
 * Only ColorImgItem pairs and AldaTixCardItem pairs can match. Any other pair differs unless it is
 * the same instance.
 */
class FeedDiffCallback(
    private val oldList: List<*>,
    private val newList: List<*>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        if (oldItem === newItem) return true

        if (oldItem is ColorImgItem && newItem is ColorImgItem) {
            // A pending new image always counts as changed here, and as a different item in
            // areItemsTheSame, so it is replaced.
            if (newItem.isPendingImage) {
                return false
            }
            // 单图 item：比较进度
            return oldItem.data?.imgEntity?.resource?.progress == newItem.data?.imgEntity?.resource?.progress
        }

        // AldaTixCardItem pairs also land here, so a matched card that is a new instance is always
        // rebound.
        return false
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        if (oldItem === newItem) return true

        return when {
            // Nulls on both sides compare equal, so two items both lacking data count as the same
            // item.
            oldItem is ColorImgItem && newItem is ColorImgItem -> {
                // 单图 item：用 id 判断是否同一项
                !newItem.isPendingImage &&
                        oldItem.data?.imgEntity?.id == newItem.data?.imgEntity?.id
            }
            oldItem is AldaTixCardItem && newItem is AldaTixCardItem -> {
                // AldaTix 卡片：用 activityInfo 的 id 判断是否同一项
                oldItem.data?.activityInfo?.id == newItem.data?.activityInfo?.id
            }
            else -> false
        }
    }
}
