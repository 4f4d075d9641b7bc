package com.minovex.bussiness.preview.finish

import android.app.Activity
import app.navigation.showFragment
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import di.CollectViewModel

/**
 * Opens the finish page over the colouring page once the last region is filled.
 */
object FinishPage {
    /**
     * canvasLocation is where the picture stood on the canvas; skipLayout and shareLayout are the
     * [top, margin, size] of the picture on the statistics and share pages.
     */
    fun show(
        activity: Activity,
        detail: ImgDetailEntity?,
        event: ImageEventEntity?,
        canvasLocation: IntArray?,
        skipLayout: IntArray?,
        shareLayout: IntArray?
    ) {
        // Each picture finished here counts toward the sub-topic being unlocked.
        CollectViewModel.unlockImage("pic_finish_scr")
        val fragment = PicFinishFragment.newInstance(detail, event, canvasLocation, skipLayout, shareLayout)
        activity.showFragment(fragment, addToBackStack = false, hide = false, enableEnter = false, enableExit = false)
    }
}
