/*
 * Action that has the fragment set up its replay view.
 */
package com.minovex.bussiness.preview.finish

class SecondStepAction(private val fragment: PicFinishFragment) : () -> Unit {
    override fun invoke() {
        fragment.setupReplayView()
    }
}
