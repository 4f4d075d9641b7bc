/*
 * Three-row text holder: row 2 is stored directly, while rows 1 and 3 come from otherPlanText.
 */
package com.minovex.bussiness.preview.skip

import com.minovex.base.baseutils.Inflatable

/**
 * 组合计划
 */
data class SkipMultipleExcitationText(

    var row2: CharSequence? = ""

) : Inflatable, ExcitationText {

    var otherPlanText: ExcitationText? = null

    /**
     * Hard text gives a random title, SkipExcitationText gives notTotalTitle, and any other value,
     * including null, gives an empty string.
     */
    fun getRow1Text() =
        (otherPlanText as? SkipHardExcitationText)?.getRandomTitleText() ?: ((otherPlanText as? SkipExcitationText)?.notTotalTitle ?: "")

    fun getRow3Text() =
        (otherPlanText as? SkipHardExcitationText)?.getRandomDescText() ?: ((otherPlanText as? SkipExcitationText)?.desc ?: "")
}
