package com.minovex.bussiness.common.uikit.recyclerview

import android.content.Context

/**
 * An ItemAdapter that also names the list its items come from (for example a category key), which
 * ColorImgItem reports with each picture shown.
 */
open class CommonRecycleAdapter<T>(context: Context) : ItemAdapter<T>(context) {
    var listSource: String? = null
}
