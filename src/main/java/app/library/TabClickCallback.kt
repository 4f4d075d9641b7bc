/*
 * Handles tab selection reports by dropping rapid repeat clicks and re-selections of the current
 * tab, then records the time and asks the fragment to select the tab.
 */
package app.library

import logging.AppLogger

internal class TabClickCallback (private val fragment: LibraryFragment) : (Int, Boolean, Boolean) -> Unit {

    override fun invoke (pos: Int, selectedByScroll: Boolean, callByClick: Boolean) {
        onTabItemClick(pos, selectedByScroll, callByClick)
    }

    private fun onTabItemClick (pos: Int, selectedByScroll: Boolean, callByClick: Boolean) {
        // Example: a click 80 ms after the last accepted selection gives dur 80, which is at most
        // 100, so it is dropped; scroll-driven selections skip this timing check.
        val dur = System.currentTimeMillis() - fragment.lastSceneTime
        AppLogger.error("mTabItemClickCallback", dur)
        // Ignore clicks within 100 ms of the last one and re-selection of the current tab
        if (callByClick && dur <= 100L || pos == fragment.currentPos && !selectedByScroll) {
            return
        }

        // The timestamp is updated only for accepted selections, so dropped clicks do not extend
        // the 100 ms window.
        fragment.lastSceneTime = System.currentTimeMillis()
        AppLogger.error("mTabItemClickCallback", "onTabClick")
        fragment.selectTabOf(pos,
            "library_scr", isOnTabClick = callByClick)
    }
}
