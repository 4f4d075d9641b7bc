/*
 * Drives a RecyclerView from one list of Items, each pairing a view type id with its data. Each
 * holder class gets an id on first use, and that id keys a holder factory and an optional
 * comparator. The auto-commit editor changes the live list and notifies each change. A
 * non-auto-commit editor edits a copy and publishes it through a DiffUtil pass built on the
 * comparators. Holders receive their data and payloads, plus attach, detach and recycle callbacks
 * for the item they last bound.
 */
package com.minovex.bussiness.common.uikit.recyclerview

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.skin.SkinInflaterFactory
import java.lang.reflect.Constructor
import java.util.concurrent.atomic.AtomicReference
import kotlin.reflect.KClass

class MultiTypeAdapter : RecyclerView.Adapter<MultiTypeAdapter.ItemViewHolder<*>>() {
    interface ItemComparator<TData> {
        /**
         * ItemDiffCallback uses this as the change payload, so by default onBindPayload receives
         * the old data as its payload.
         */
        fun getChangePayload(oldItem: TData, newItem: TData): Any? = oldItem
        fun areItemsTheSame(oldItem: TData, newItem: TData): Boolean
        fun areContentsTheSame(oldItem: TData, newItem: TData): Boolean
    }

    /**
     * 通过DiffUtils对recycler view进行数据更新时，如果存在viewHolder需要进行手动关联，
     * 那么接口相关部分需要在viewHolder attached和detached的时候分别处理
     */
    abstract class ItemViewHolder<TData>(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Set by bind and cleared by recycle; while it is null, attach, detach and recycle skip
         * their callbacks.
         */
        private var _item: AtomicReference<TData>? = null
        protected val item: TData?
            get() = _item?.get()

        open fun onBindPayload(item: TData, payload: Any?) {}

        open fun onAttached(item: TData) {}

        open fun onDetached(item: TData) {}

        open fun onRecycled(item: TData) {}


        /**
         * The item is stored before the callbacks run, so item already returns the new data. An
         * empty payload list is a full bind and gives one null payload; when there are several
         * payloads, each gets its own call.
         */
        internal fun bind(item: TData, payloads: List<Any>) {
            _item = AtomicReference(item)
            when (payloads.size) {
                0 -> onBindPayload(item, null)
                1 -> onBindPayload(item, payloads.first())
                else -> payloads.forEach { onBindPayload(item, it) }
            }
        }

        /**
         * A null payload is a full bind, so it matches every check.
         */
        protected fun matchesPayload(payload: Any?, vararg check: Any): Boolean {
            return payload == null || check.any { payload == it }
        }

        /**
         * Reports the last bound item to onRecycled and then drops it, so the holder has no item
         * until it is bound again.
         */
        internal fun recycle() {
            _item?.let { onRecycled(it.get()) }
            _item = null
        }

        internal fun detach() {
            _item?.let { onDetached(it.get()) }
        }

        internal fun attach() {
            _item?.let { onAttached(it.get()) }
        }
    }

    fun interface ViewHolderFactory<THolder> {
        fun create(parent: ViewGroup): THolder
    }

    /**
     * Creates holders through a constructor that takes one ViewGroup. The constructor is looked up
     * on first use and made accessible, so a non-public constructor also works; a class without
     * such a constructor fails when its first holder is created.
     */
    private class ReflectiveViewHolderFactory<THolder>(private val type: Class<out THolder>) :
        ViewHolderFactory<THolder> {
        private val constructorLazy = lazy {
            type.getDeclaredConstructor(ViewGroup::class.java).apply {
                isAccessible = true
            }
        }

        override fun create(parent: ViewGroup): THolder {
            return getConstructor().newInstance(parent)
        }

        private fun getConstructor(): Constructor<out THolder> {
            return constructorLazy.value
        }
    }

    data class Item(val type: Int, val data: Any?)

    interface ItemEditor {
        val items: List<Item>
        fun <TData, THolder : ItemViewHolder<TData>> add(
            type: KClass<THolder>,
            data: TData,
            index: Int? = null
        ): ItemEditor

        fun <TData, THolder : ItemViewHolder<TData>> addAll(
            type: KClass<THolder>,
            data: List<TData>,
            index: Int? = null
        ): ItemEditor

        fun clear(): ItemEditor
        fun dispatchDiffUpdates(detectMoves: Boolean)
    }

    var items: MutableList<Item> = arrayListOf()
        private set
    /**
     * Ids are given out in order of first use: the first holder class gets 0 and the second gets
     * 1.
     */
    private val viewTypeIds = hashMapOf<Class<out ItemViewHolder<*>>, Int>()
    /**
     * Filled by registerViewHolder, or by the editors' add calls, which install a reflective
     * factory when none is registered.
     */
    private val holderFactories = SparseArray<ViewHolderFactory<out ItemViewHolder<*>>>(0)
    private val comparators = SparseArray<ItemComparator<*>>(0)
    /**
     * Shared by every edit(true) call. It reads adapter.items on each access, so it keeps working
     * after a diff dispatch swaps the list.
     */
    private val defaultEditor = createEditor(true)

    fun <THolder : ItemViewHolder<*>> viewTypeOf(type: KClass<THolder>): Int {
        val clazz = type.java
        return viewTypeIds.getOrPut(clazz) { viewTypeIds.size }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder<*> {
        return holderFactories[viewType].create(parent)
    }

    /**
     * Left empty because RecyclerView binds through the payload overload below, where an empty
     * payload list means a full bind.
     */
    override fun onBindViewHolder(holder: ItemViewHolder<*>, position: Int) {}

    /**
     * The cast relies on each position's type id mapping to the holder class its data was added
     * with.
     */
    override fun onBindViewHolder(
        holder: ItemViewHolder<*>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        (holder as ItemViewHolder<Any?>).bind(items[position].data, payloads)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onViewAttachedToWindow(holder: ItemViewHolder<*>) {
        holder.attach()
    }

    override fun onViewDetachedFromWindow(holder: ItemViewHolder<*>) {
        holder.detach()
    }

    /**
     * When the inflater's factory is a SkinInflaterFactory, each direct child of the item view is
     * passed to removeSkinView before the holder drops its item.
     */
    override fun onViewRecycled(holder: ItemViewHolder<*>) {
        val view = holder.itemView as? ViewGroup
        if (view != null) {
            val factory = LayoutInflater.from(view.context)?.factory
            if (factory is SkinInflaterFactory) {
                view.children.forEach { factory.removeSkinView(it) }
            }
        }
        holder.recycle()
    }

    fun notifyAllChanged(payload: Any) {
        notifyItemRangeChanged(0, itemCount, payload)
    }

    fun <THolder : ItemViewHolder<*>> registerViewHolder(
        type: KClass<THolder>,
        factory: ViewHolderFactory<THolder>
    ): MultiTypeAdapter {
        // Replaces any factory for this type, including a reflective one installed by add.
        holderFactories.put(viewTypeOf(type), factory)
        return this
    }

    fun <TData, THolder : ItemViewHolder<TData>> setComparator(
        type: KClass<THolder>,
        comparator: ItemComparator<TData>?
    ): MultiTypeAdapter {
        // Passing null removes the comparator, so diffs fall back to equality on the data and
        // treat contents as unchanged.
        comparators.put(viewTypeOf(type), comparator)
        return this
    }

    private fun createEditor(autoCommit: Boolean): ItemEditor = ItemEditorImpl(autoCommit, this)
    /**
     * true returns the shared editor on the live list. false returns a new editor on a copy, which
     * takes effect only through dispatchDiffUpdates.
     */
    fun edit(autoCommit: Boolean): ItemEditor =
        if (autoCommit) defaultEditor else createEditor(false)

    private class ItemDiffCallback(
        private val oldItems: List<Item>,
        private val newItems: List<Item>,
        private val adapter: MultiTypeAdapter,
    ) : DiffUtil.Callback() {
        override fun getOldListSize(): Int {
            return oldItems.size
        }

        override fun getNewListSize(): Int {
            return newItems.size
        }

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Items of different types never match. Without a comparator, identity falls back to
            // equals on the data.
            return oldItem.type == newItem.type && ((adapter.comparators[newItem.type] as ItemComparator<Any?>?)?.areItemsTheSame(
                oldItem.data,
                newItem.data
            ) ?: (oldItem.data == newItem.data))
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            // Without a comparator, matched items count as unchanged and are not rebound.
            val comparator = adapter.comparators[newItem.type] as ItemComparator<Any?>?
            return comparator?.areContentsTheSame(oldItem.data, newItem.data) ?: true
        }

        override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
            val oldItem = oldItems[oldItemPosition]
            val newItem = newItems[newItemPosition]
            return (adapter.comparators[newItem.type] as ItemComparator<Any?>?)?.getChangePayload(
                oldItem.data,
                newItem.data
            )
        }

    }

    private class ItemEditorImpl(private val autoCommit: Boolean, private val adapter: MultiTypeAdapter) :
        ItemEditor {
        /**
         * The auto-commit editor shares the adapter's list; any other editor takes a copy at
         * creation, so later live edits do not appear in it.
         */
        private val workingItems: MutableList<Item> = if (autoCommit) adapter.items else ArrayList(adapter.items)

        override val items: MutableList<Item>
            get() = if (autoCommit) adapter.items else workingItems

        override fun <TData, THolder : ItemViewHolder<TData>> add(
            type: KClass<THolder>,
            data: TData,
            index: Int?
        ): ItemEditor {
            val id = adapter.viewTypeOf(type)
            if (adapter.holderFactories[id] == null) {
                adapter.holderFactories.put(id, ReflectiveViewHolderFactory(type.java))
            }
            if (index != null) {
                items.add(index, Item(id, data))
            } else {
                items.add(Item(id, data))
            }
            if (autoCommit) {
                // An appended item sits at the new last position: 3 items plus one gives index 3.
                adapter.notifyItemInserted(index ?: items.size - 1)
            }
            return this
        }

        override fun <TData, THolder : ItemViewHolder<TData>> addAll(
            type: KClass<THolder>,
            data: List<TData>,
            index: Int?
        ): ItemEditor {
            val id = adapter.viewTypeOf(type)
            if (adapter.holderFactories[id] == null) {
                adapter.holderFactories.put(id, ReflectiveViewHolderFactory(type.java))
            }
            if (index != null) {
                items.addAll(index, data.map { Item(id, it) })
            } else {
                items.addAll(data.map { Item(id, it) })
            }
            if (autoCommit) {
                // An appended range starts at the old size: 3 items plus 2 gives size 5 and a
                // start of 5 - 2 = 3.
                adapter.notifyItemRangeInserted(index ?: items.size - data.size, data.size)
            }
            return this
        }

        override fun clear(): ItemEditor {
            val size = items.size
            if (size > 0) {
                items.clear()
                if (autoCommit) {
                    adapter.notifyItemRangeRemoved(0, size)
                }
            }
            return this
        }

        override fun dispatchDiffUpdates(detectMoves: Boolean) {
            // Does nothing on an auto-commit editor, whose changes were already notified.
            if (!autoCommit) {
                val oldItems = adapter.items
                val newItems = items
                // The working list itself becomes the adapter's list, so later edits through this
                // editor change the live list without notifications.
                adapter.items = items
                DiffUtil.calculateDiff(ItemDiffCallback(oldItems, newItems, adapter), detectMoves)
                    .dispatchUpdatesTo(adapter)
            }
        }
    }
}
