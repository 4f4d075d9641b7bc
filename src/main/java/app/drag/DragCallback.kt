/*
 * Handles drag reordering over the adapter's item list. getMovementFlags decides which rows can be
 * picked up, onMove shifts items inside adapter.items and notifies the adapter, and
 * onSelectedChanged and clearView change the dragged row's look. onChildDraw keeps the row inside
 * the list's bounds. The moved flag, the reorder switch and the listener are shared state, read
 * and reset through the public methods.
 */
package app.drag

import android.graphics.Canvas
import androidx.recyclerview.widget.RecyclerView
import app.category.ui.ItemState
import app.touch.TouchHelper
import com.minovex.bussiness.common.uikit.recyclerview.ItemAdapter
import com.minovex.bussiness.library.category.v2.CategoryItemView
import com.minovex.bussiness.aldatix.AldaTixHelper
import java.util.Collections
import kotlin.ranges.coerceIn

/**
 * Swaps happen directly on adapter.items, so that list must allow setting elements by index.
 */
class DragCallback(private val adapter: ItemAdapter<*>) : TouchHelper.Callback() {
    /**
     * Set to true by every accepted move and cleared only through setMoved, so a caller can tell
     * afterwards whether the order changed.
     */
    private var moved = false
    private var reorderEnabled = false
    private var dragStateListener: ((Boolean, Int) -> Unit)? = null
    fun isMoved():Boolean = moved;
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val toPosition = target.bindingAdapterPosition
        val fromPosition = viewHolder.bindingAdapterPosition


        // 不允许移动到特殊位置，不允许交换特殊位置
        if (fromPosition == 0 || fromPosition == 1 && isReorderAllowed()) {
            return false
        }

        if (toPosition == 0 || toPosition == 1 && isReorderAllowed()) {
            return false
        }

        // Adjacent swaps slide the item one step at a time; moving from 2 to 5 swaps (2,3), (3,4)
        // and (4,5), so items 3 to 5 each shift up one place.
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(adapter.items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(adapter.items, i, i - 1)
            }
        }
        adapter.notifyItemMoved(fromPosition, toPosition)
        // Rebinds the slot at fromPosition, which now holds a different item.
        adapter.notifyItemChanged(fromPosition)
        moved = true
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition

        // A locked row cannot be picked up, but onMove still checks the target because a movable
        // row can be dropped onto a locked one.
        return if (position == 0 || position == 1 && isReorderAllowed()) {
            makeMovementFlags(0, 0)
        } else {
            // 上下左右四个方向均可拖拽，不可滑动
            makeMovementFlags(15, 0)
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Any nonzero state counts as a drag start, and the listener only ever gets true, because
        // clearView does not invoke it.
        if (actionState != 0) {
            viewHolder?.itemView?.let {
                if (it is CategoryItemView) {
                    it.alpha = 0.7f
                    it.setState(ItemState.DRAGING)
                    // 通知拖拽状态开始，传递选中的item位置
                    dragStateListener?.invoke(true, viewHolder.bindingAdapterPosition)
                }
            }
        }
    }

    /**
     * Undoes the dimming and puts the row back into edit state once the drag ends.
     */
    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        viewHolder.itemView.let {
            if (it is CategoryItemView) {
                it.alpha = 1f
                it.setState(ItemState.EDIT)
            }
        }
    }

    fun isReorderAllowed(): Boolean {
        // Both setReorderEnabled and the helper's code must agree, or row 1 moves like any other
        // row.
        return reorderEnabled && AldaTixHelper.getAldaTixCode() == 1
    }

    fun setMoved(moved: Boolean) {
        this.moved = moved
    }

    fun setReorderEnabled(reorderEnabled: Boolean) {
        this.reorderEnabled = reorderEnabled
    }

    /**
     * 设置拖拽状态监听器
     * @param listener 监听器，参数为：是否开始拖拽，开始拖拽的position
     */
    fun setDragStateListener(listener: ((Boolean, Int) -> Unit)?) {
        dragStateListener = listener
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {

        val itemView = viewHolder.itemView
        // 限制不能拖拽到父布局之外
        val toXMin = 0f - itemView.left
        val toXMax = (recyclerView.width - itemView.right).toFloat()
        val toYMin = 0f - itemView.top
        val toYMax = (recyclerView.height - itemView.bottom).toFloat()

        super.onChildDraw(
            c, recyclerView, viewHolder,
            dX.coerceIn(toXMin, toXMax),
            dY.coerceIn(toYMin, toYMax),
            actionState,
            isCurrentlyActive
        )
    }
}
