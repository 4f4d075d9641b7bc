package com.minovex.bussiness.preview.finish

import kotlinx.coroutines.delay

/**
 * If the coroutine is cancelled during the pause, the page stays.
 */
class PrepareToNormalDelay(private val fragment: PicFinishFragment) {
    suspend operator fun invoke() {
        // Leaves the finish page after a three second pause
        delay(3000)
        PicFinishFragment.dismissFinishPageOf(fragment)
    }
}
