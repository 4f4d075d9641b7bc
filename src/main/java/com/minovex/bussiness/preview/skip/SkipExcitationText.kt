/*
 * Builds a completion title from counters: fixedTitle when statistics are present, a total-count
 * title when FinishWorkHelper.isOffMilestone returns true, otherwise an adjective plus today's
 * count.
 */
package com.minovex.bussiness.preview.skip

import anim.getStringRes
import com.minovex.base.baseutils.Inflatable
import happy.paint.coloring.color.number.R

data class SkipExcitationText(
    var todayCompleteCount: Int = 0,
    var allCompleteCount: Int = 0,
    var all1610CompleteCount: Int = 0,
    var adjective: String = "", // 嘉奖词
    var desc: String = "",
    var statistics: FinishStatisticsInfo? = null,
    var fixedTitle: String? = null
) : Inflatable, ExcitationText {

    val title: String
        get() {
            // fixedTitle is used only if statistics is also set; otherwise it is ignored.
            return if (statistics != null && fixedTitle != null) {
                fixedTitle!!
            } else if (FinishWorkHelper.isOffMilestone(all1610CompleteCount, allCompleteCount)) {
                val count = this.allCompleteCount
                String.format(getStringRes(R.string.skip_adjective_title_total), count)
            } else {
                notTotalTitle
            }
        }

    /**
     * Fills the normal title template with adjective and the string FinishWorkHelper.formatOrdinal
     * makes from todayCompleteCount.
     */
    val notTotalTitle: String
        get() = String.format(
            getStringRes(R.string.skip_adjective_title_normal),
            adjective,
            FinishWorkHelper.formatOrdinal(todayCompleteCount)
        )
}
