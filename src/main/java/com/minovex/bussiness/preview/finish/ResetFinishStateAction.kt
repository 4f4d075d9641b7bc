/*
 * Action that clears the fragment's finish state by passing false.
 */
package com.minovex.bussiness.preview.finish

class ResetFinishStateAction(private val fragment: PicFinishFragment) : () -> Unit {
    override fun invoke() {
        fragment.setFinishState(false)
    }
}
