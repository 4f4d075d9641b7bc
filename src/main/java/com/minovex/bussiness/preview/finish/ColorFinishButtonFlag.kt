/*
 * True only when the color_finish_button A/B string equals "a"; any other value gives false.
 */
package com.minovex.bussiness.preview.finish

import app.abtest2.AbTestHelper

object ColorFinishButtonFlag : () -> Boolean {
    override fun invoke(): Boolean {
        return AbTestHelper.getString("color_finish_button") == "a"
    }
}
