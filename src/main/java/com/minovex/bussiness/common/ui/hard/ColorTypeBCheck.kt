/*
 * True only when BaseHardView.colorLoadingKey equals "b"; a null key gives false.
 */
package com.minovex.bussiness.common.ui.hard

internal object ColorTypeBCheck : () -> Boolean {

    override fun invoke(): Boolean {
        return BaseHardView.colorLoadingKey == "b"
    }

}
