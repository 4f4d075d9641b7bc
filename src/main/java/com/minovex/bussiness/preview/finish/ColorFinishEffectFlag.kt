/*
 * Reports whether the A/B helper has color_finish_effect enabled, as a callable flag.
 */
package com.minovex.bussiness.preview.finish

import app.abtest2.AbTestHelper

object ColorFinishEffectFlag : () -> Boolean {
    override fun invoke(): Boolean {
        return AbTestHelper.isEnabled("color_finish_effect")
    }
}
