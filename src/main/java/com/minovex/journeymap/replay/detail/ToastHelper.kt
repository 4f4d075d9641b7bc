/*
 * Shows the given message as a short toast through ToastUtils.
 */
package com.minovex.journeymap.replay.detail

import com.blankj.utilcode.util.ToastUtils

object ToastHelper {

    fun showToast(msg: String) {
        ToastUtils.showShort(msg)
    }

}
