/*
 * True only when BaseHardView.colorLoadingKey equals "a"; a null key gives false.
 */
package com.minovex.bussiness.common.ui.hard

internal object ColorTypeACheck : () -> Boolean {

    override fun invoke(): Boolean {
        return BaseHardView.colorLoadingKey == "a"
    }

}
