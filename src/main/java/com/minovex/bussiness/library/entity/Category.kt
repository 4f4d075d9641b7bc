/*
 * Holds one category as Gson maps it from id, key, name and icon, plus client-side paging and list
 * state kept in @Transient fields. Paging goes through setCursor and getCursor, and initData
 * rebuilds the item lists. Shown-item reports are deduplicated through a set of ids.
 * sortAldaTixItemList reorders itemList so that an AldaTix card does not stay in the last grid
 * column when a later ColorImgItem can take that place.
 */
package com.minovex.bussiness.library.entity

import androidx.collection.arrayMapOf
import app.colorlist.ColorImgItem
import com.google.gson.annotations.SerializedName
import com.minovex.base.baseutils.Inflatable
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.library.aldatix.AldaTixCardItem
import com.minovex.bussiness.aldatix.AldaTixHelper
import app.screen.ScreenOrientation
import app.category.ui.ItemState

data class Category(
        @SerializedName("id")
        val id: String,
        @SerializedName("key")
        val key: String,
        @SerializedName("name")
        var name: String,
        @SerializedName("icon")
        val icon: String?
) : Inflatable {

    var sort = 0
    @Transient
    var isEnd = false
    @Transient
    var loadDay: String? = null
    @Transient
    var isLoading = false
    @Transient
    var mAllItemList: MutableList<BindingItem<*, *>> = mutableListOf()
    @Transient
    var itemList: MutableList<BindingItem<*, *>> = mutableListOf()
    @Transient
    var mAllImgEntityList: MutableList<ImgEntityList> = mutableListOf()
    @Transient
    var itemUrl: MutableList<Pair<String, Float>> = mutableListOf()
    private var mReportedShowItemIds: MutableSet<String?> = mutableSetOf()

    @Transient
    private var realCursor: Cursor? = null

    /**
     * Bundled asset logos replace the server icon for the aldatix and bonus keys.
     */
    val logoImgUrl: String?
        get() {
            if (key == "aldatix") {
                return "file:///android_asset/category/category_logo_zen_life.webp"
            }
            if (key == "bonus") {
                return "file:///android_asset/category/category_logo_bouns.webp"
            }
            return icon
        }

    @Transient
    var state: ItemState? = ItemState.NORMAL
        get() {
            // A stored null reads back as NORMAL, so this getter never returns null.
            if (field == null) {
                return ItemState.NORMAL
            }
            return field
        }

    fun setCursor(value: Cursor) {
        realCursor = value
    }

    /**
     * Before any setCursor call, this returns the shared EMPTY cursor, whose isEmpty is true.
     */
    fun getCursor() = realCursor ?: Cursor.empty()

    /**
     * Swaps in new list and set instances instead of clearing the old ones. isEnd, loadDay, state,
     * sort and the cursor keep their values.
     */
    fun initData() {
        isLoading = false
        mAllItemList = mutableListOf<BindingItem<*, *>>()
        itemList = mutableListOf<BindingItem<*, *>>()
        mAllImgEntityList = mutableListOf()
        itemUrl = mutableListOf()
        mReportedShowItemIds = mutableSetOf()
    }

    fun isAllCategory(): Boolean {
        return "all" == key
    }

    fun isBonusCategory(): Boolean {
        return "bonus" == key
    }

    fun isAldaTixCategory(): Boolean {
        return "aldatix" == key
    }

    /**
     * 如果 itemList 里的 [AldaTixCardItem] 位置排位后是本行最后一个，
     * 则和后方最近的 [ColorImgItem] 交换位置
     *
     * @return true 代表数据经过重新排位
     */
    fun sortAldaTixItemList(): Boolean {
        // Disabled AldaTix, the aldatix category or an empty list leave the list untouched.
        val aldaTixEnabled = AldaTixHelper.isAldaTixEnabled()
        if (aldaTixEnabled) {
            if (isAldaTixCategory())
                return false
            if (itemList.isEmpty())
                return false
            val maxSpanSize = ScreenOrientation.totalColumns
            val len = itemList.size
            val checkedGiftMap = arrayMapOf<BindingItem<*, *>, Int>()
            var changed = false
            for (i in 0 until len) {
                val item = itemList[i]
                if (item is AldaTixCardItem) {
                    // Earlier AldaTix cards each shift the column by one; a card met again after
                    // its swap is not counted twice.
                    val checkedListSize =
                        if (checkedGiftMap.containsKey(item)) checkedGiftMap.size - 1 else checkedGiftMap.size
                    val total = i + checkedListSize
                    // With three columns and the list [C, C, A, C, C], the card at i=2 has no
                    // earlier cards, so total is 2, which is the last column. The next
                    // ColorImgItem, at index 3, moves to 2 and the card moves to 3, giving [C, C,
                    // C, A, C].
                    if (total % maxSpanSize == maxSpanSize - 1) {
                        var to = -1
                        for (index in i until len) {
                            // The index > i check skips the card itself. Only the first
                            // ColorImgItem after the card is taken; if there is none, the card
                            // stays where it is.
                            if (index > i && itemList[index] is ColorImgItem) {
                                to = index
                                break
                            }
                        }
                        if (to != -1) {
                            // The found item moves into slot i and the card to i+1, and any items
                            // between them shift one place right. The list size does not change,
                            // so len stays valid.
                            itemList[i] = itemList[to]
                            itemList.removeAt(to)
                            itemList.add(i + 1, item)
                            changed = true
                        }
                    }
                    checkedGiftMap[item] = 1
                }
            }
            checkedGiftMap.clear()
            return changed
        } else {
            return false
        }
    }

    fun isReported(id: String?): Boolean {
        return (mReportedShowItemIds).contains(id)
    }

    fun isSelected(): Boolean {
        return state == ItemState.SELECTED;
    }

    fun recordReportId(id: String?) {
        mReportedShowItemIds.add(id)
    }

    data class Cursor(
            val cursor: String?,
            val hasMore: Boolean,
            val offset: Int
    ) {
        companion object {
            private val EMPTY = Cursor(null, false, 0)
            fun empty() = EMPTY
        }

        /**
         * An offset of zero counts as empty even when a cursor string is present, for example
         * Cursor("a", true, 0).
         */
        val isEmpty
            get() = cursor.isNullOrEmpty() || offset == 0

    }
}
