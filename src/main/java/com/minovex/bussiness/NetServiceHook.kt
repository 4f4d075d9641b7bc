/*
 * Stores library debug settings in SharedPrefs: a debug flag, a page size that defaults to 40, and
 * a max count that defaults to 0. It also holds a paged list type with content and a total.
 */
package com.minovex.bussiness

import com.minovex.base.baseutils.Inflatable
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.library.entity.ImgEntityList

class NetServiceHook {

    companion object DebugSettings {
        fun setDebugEnabled(enable: Boolean) {
            SharedPrefs.putBoolean("library_debug_enable", enable)
        }
        fun isDebugEnabled() = false
        fun getPageSize() = SharedPrefs.getInt("library_debug_pagesize", 40)
        fun setPageSize(size: Int) {
            // Zero or negative sizes are dropped, so the previously stored value stays.
            if (size > 0) SharedPrefs.putInt("library_debug_pagesize", size)
        }
        fun setMaxCount(maxCount: Int) {
            SharedPrefs.putInt("library_debug_maxcount", maxCount)
        }
        fun getMaxCount() = SharedPrefs.getInt("library_debug_maxcount", 0)
    }

    data class LibraryImgList2(
        var content : List<ImgEntityList>?,
        var total : Int
    )  : Inflatable
}
