/*
 * Action that resets the fragment's finish views when invoked.
 */
package com.minovex.bussiness.preview.finish

class ShowCompletionAction(private val fragment: PicFinishFragment) : () -> Unit {
    override fun invoke() {
        fragment.resetFinishViews()
    }
}
