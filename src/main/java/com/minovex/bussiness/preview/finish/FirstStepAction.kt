/*
 * Action that asks the fragment to refresh its thumbnail when invoked.
 */
package com.minovex.bussiness.preview.finish

class FirstStepAction(private val fragment: PicFinishFragment) : () -> Unit {
    override fun invoke() {
        fragment.updateThumbnail()
    }
}
