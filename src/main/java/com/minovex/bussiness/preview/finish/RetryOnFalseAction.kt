/*
 * Callback that opens the related activity only when given false; true does nothing.
 */
package com.minovex.bussiness.preview.finish

class RetryOnFalseAction(private val fragment: PicFinishFragment) : (Boolean) -> Unit {
    override fun invoke(valid: Boolean) {
        if (!valid) {
            fragment.openRelatedActivity()
        }
    }
}
