/*
 * Builds the title and description strings for a challenge prompt by looking up string resources
 * by name, with separate name prefixes for epic and normal challenges. When the dark-or-light
 * theme flag is set, the title is fixed to variant 4. Otherwise the title and the description each
 * draw one of three variants at random. Description variants receive the formatted time and/or
 * cellCount as format arguments, depending on which variant was drawn. Inside the runCatching
 * blocks, a failed lookup or format returns an empty string.
 */
package com.minovex.bussiness.preview.skip

import anim.getStringByName
import anim.getStringRes
import com.minovex.base.baseutils.Inflatable
import com.minovex.bussiness.common.ui.hard.BaseHardView
import com.minovex.bussiness.preview.finish.FinishHelper
import happy.paint.coloring.color.number.R

data class SkipHardExcitationText(
    val isEpicChallenge: Boolean,
    val time: Int,
    val cellCount: Int
) : Inflatable, ExcitationText {

    companion object {

        const val CHALLENGE_TITLE_TEXT_PREFIX = "skip_challenge_title_"

        const val CHALLENGE_DESC_TEXT_PREFIX = "skip_challenge_desc_"

        const val EPIC_CHALLENGE_TITLE_TEXT_PREFIX = "skip_epic_challenge_title_"

        const val EPIC_CHALLENGE_DESC_TEXT_PREFIX = "skip_epic_challenge_desc_"
    }

    fun getRandomTitleText() = if (BaseHardView.isDarkOrLightTheme) {
        if (isEpicChallenge) {
            getStringRes(R.string.skip_epic_challenge_title_4)
        } else {
            getStringRes(R.string.skip_challenge_title_4)
        }
    } else kotlin.runCatching {
        // random() on 0..2 plus one gives 1, 2 or 3, matching the _1 to _3 name suffixes.
        val randomText = (0..2).random() + 1
        if (isEpicChallenge) {
            getStringByName("$EPIC_CHALLENGE_TITLE_TEXT_PREFIX$randomText")
        } else {
            getStringByName("$CHALLENGE_TITLE_TEXT_PREFIX$randomText")
        }
    }.getOrElse { "" }

    fun getRandomDescText() = kotlin.runCatching {
        val randomText = (0..2).random() + 1
        val descText = if (isEpicChallenge) {
            getStringByName("$EPIC_CHALLENGE_DESC_TEXT_PREFIX$randomText").run {
                // Epic variant 2 is formatted with the time; variants 1 and 3 are returned as they
                // are.
                when (randomText) {
                    2 -> format(FinishHelper.formatCostTime(time))
                    else -> this
                }
            }
        } else {
            getStringByName("$CHALLENGE_DESC_TEXT_PREFIX$randomText").run {
                // Normal variant 1 takes time then cellCount, variant 2 takes time only, and
                // variant 3 takes cellCount only.
                when (randomText) {
                    1 -> format(FinishHelper.formatCostTime(time), cellCount)
                    2 -> format(FinishHelper.formatCostTime(time))
                    else -> format(cellCount)
                }
            }
        }
        descText
    }.getOrElse { "" }

}
