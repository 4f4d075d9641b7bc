/*
 * True when the loading key equals either "a" or "b".
 */
package com.minovex.bussiness.common.ui.hard

internal object DarkOrLightCheck : () -> Boolean {

    override fun invoke(): Boolean {
        return BaseHardView.isColorTypeA || BaseHardView.isColorTypeB
    }

}
