/*
 * Action that opens the fragment's related activity whenever it is invoked.
 */
package com.minovex.bussiness.preview.finish

class RetryFinishAction(private val fragment: PicFinishFragment) : () -> Unit {
    override fun invoke() {
        fragment.openRelatedActivity()
    }
}
