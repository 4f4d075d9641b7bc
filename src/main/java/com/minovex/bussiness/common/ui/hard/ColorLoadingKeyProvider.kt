/*
 * Supplies the "color_loading_hard" string from AbTestHelper, which may be null.
 */
package com.minovex.bussiness.common.ui.hard

import app.abtest2.AbTestHelper

internal object ColorLoadingKeyProvider : () -> String? {

    override fun invoke(): String? {
        return AbTestHelper.getString("color_loading_hard")
    }

}
