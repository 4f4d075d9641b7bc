/*
 * Predicate over list items that is true when the item is a key of the given map; the mapped
 * values are ignored.
 */
package com.minovex.bussiness.library.ui

import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import java.util.HashMap

internal class ItemInMapPredicate(private val map: HashMap<BindingItem<*, *>, Int>) : (BindingItem<*, *>) -> Boolean {
    override fun invoke(it: BindingItem<*, *>): Boolean {
        return map.containsKey(it)
    }

}
