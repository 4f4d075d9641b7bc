/*
 * Binds one achievement stage as a badge cell with its title, intro, an optional progress bar and
 * a badge image that carries a gift or repeat-count corner marker. The badge's size scales with
 * the screen width. A companion tracker shared by all holders records, per source, which stage ids
 * already had a show event sent, so each stage is reported at most once per source until
 * forgetSource clears that source. reportIfVisible sends the event only when the badge is fully
 * visible in height, and it runs after every bind.
 */
package com.minovex.bussiness.common.achievement.ui

import androidx.core.view.isVisible
import achievement2.AchDataHandlerImpl as AchievementDataHandler
import app.analytics.AchBadgeShowEvent
import app.binding.AchievementItemBinding
import anim.clickWithTrigger
import anim.isHeightFullyVisible
import anim.setLayoutSize
import anim.setPressEffectDim
import anim.setProgressScaled
import app.altevel.toPxInt
import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.achievement.entity.AchStage
import logging.AppLogger
import java.util.LinkedHashMap
import java.util.LinkedHashSet

internal class AchievementStageHolder(owner: AchievementV2RecycleView.AdapterHost)
    : AchievementV2BaseViewHolder<AchievementItemBinding, AchStage>
    (owner, AchievementItemBinding.inflateItem(owner.inflater, owner.parent, false))
{
    private val scale by lazy {
        // The badge is sized in proportion to the screen's width, as the list's columns are: 132dp
        // per 768dp on tablets, 112dp per 360dp on phones. For example, a 360dp-wide phone gets 112dp.
        if(App.isTablet()) 132.toPxInt() * (ScreenUtil.getScreenInfo().widthPixels / binding.root.resources.displayMetrics.density) / 768
        else 112.toPxInt() * (ScreenUtil.getScreenInfo().widthPixels / binding.root.resources.displayMetrics.density) / 360
    }

    /**
     * The badge is kept square at the scaled size. Clicks pass the current stage and badge view to
     * the owner and are ignored while no item is bound.
     */
    init {
        binding.badgeView.setLayoutSize(scale, scale)
        binding.root.setPressEffectDim()
        binding.root.clickWithTrigger { item?.let { owner.onBadgeClicked(it, binding.badgeView) } }
    }

    companion object BadgeShowTracker {
        /**
         * Reported stage ids grouped by source; a stage with a null source is filed under
         * "ach_scr".
         */
        private var shownStages: MutableMap<String, MutableSet<String>> = LinkedHashMap()

        /**
         * A stage without an id always counts as unreported. The lookup also creates an empty set
         * for an unseen source.
         */
        fun wasReported(stage: AchStage): Boolean {
            val id = stage.id ?: return false
            return shownStages.getOrPut(stage.source ?: "ach_scr") { LinkedHashSet() }.contains(id)
        }
        /**
         * Sends nothing for a stage without an id or for an id already recorded under the same
         * source.
         */
        fun reportShow(stage: AchStage) {
            val id = stage.id ?: return
            val source = stage.source ?: "ach_scr"
            val set = shownStages.getOrPut(source) { LinkedHashSet() }
            if(!set.contains(id)) {
                AppLogger.info("reportBadgeShowEvent", id)
                set.add(id)
                AchBadgeShowEvent().setType(AchievementDataHandler.getPeriodKey(stage.parent?.moduleType))
                    .setAchId0(stage.parent?.id).setDetail(stage.badgeDetail).setStatus(stage.eventStatus)
                    .setSource(source).send()
            }
        }
        /**
         * Lets every stage of this source be reported again.
         */
        fun forgetSource(source: String) {
            shownStages.remove(source)
        }
    }

    /**
     * Checks the tracker first, so stages already reported skip the visibility measurement.
     */
    fun reportIfVisible() {
        val stage = item ?: return
        if(BadgeShowTracker.wasReported(stage)) return
        if(binding.badgeView.isHeightFullyVisible()) BadgeShowTracker.reportShow(stage)
    }

    override fun onRecycled(data: AchStage) {
        binding.badgeView.recycle()
    }

    override fun onBindPayload(data: AchStage, payload: Any?) {
        // A stage without a parent is not bound at all, and the views keep their previous content.
        val parent = data.parent ?: return
        binding.titleText.text = data.parent?.getTitle()
        binding.descText.text = data.parent?.getIntro()
        binding.descText.isVisible = !data.isMyBadges
        // Progress shows only for an unreached stage with partial progress: 3 of 10 shows the bar,
        // while 0 of 10, 10 of 10 or a max of 0 hides it.
        if(!data.isReached() && parent.curProgress != 0 && parent.maxProgress != 0 && parent.curProgress != parent.maxProgress) {
            binding.progressBar.isVisible = true
            binding.progressBar.setProgressScaled(parent.maxProgress, parent.curProgress, 0.03f)
        } else {
            binding.progressBar.isVisible = false
        }
        binding.badgeView.apply {
            // Markers in order of precedence: for weekly or badge types, a gift if this stage has
            // rewards; for other types, a gift if any stage of the parent has rewards; in
            // my-badges, the repeat count for old weekly or daily types repeated more than once;
            // otherwise none.
            if(AchievementDataHandler.isWeeklyOrBadgeType(parent.moduleType) && data.isRewardsAvailable()) {
                setShowGift(true)
            } else if(!AchievementDataHandler.isWeeklyOrBadgeType(parent.moduleType) && parent.stages?.any { it.isRewardsAvailable() } == true) {
                setShowGift(true)
            } else if(data.isMyBadges && parent.repeatCount > 1 && (
                        AchievementDataHandler.isOldWeekBadgeType(parent.moduleType) || AchievementDataHandler.isDailyType(parent.moduleType))
            ) {
                setShowCount(true,parent.repeatCount)
            } else {
                clearCornerMarker()
            }
        }

        // The image is requested at 1.5 times the view's side.
        val size = (scale*1.5f).toInt()
        binding.badgeView.setBadge(data, size, size, reuseImageAsPlaceholder = true)

        reportIfVisible()
    }
}
