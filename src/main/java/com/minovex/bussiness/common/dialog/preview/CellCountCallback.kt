/*
 * Function callback that stores a color count on the image entity and then refreshes the preview
 * dialog's count view.
 */
package com.minovex.bussiness.common.dialog.preview

import com.minovex.bussiness.color.entity.ImgDetailEntity

class CellCountCallback(private val entity: ImgDetailEntity, private val dialog: PreviewDialog) :
    (Int) -> Unit {
    override fun invoke(colorCount: Int) {
        updateColorCount(colorCount)
    }

    private fun updateColorCount(colorCount: Int) {
        entity.colorCount = colorCount
        val d = dialog
        // The displayed value is the size of imgDetail's coloredNumbers, and nothing happens if
        // there is no view.
        d.getCellsCountView()?.setColorCount(d.imgDetail?.coloredNumbers?.size)
        d.getCellsCountView()?.animShowCountView()
    }

}
