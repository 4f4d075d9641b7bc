package com.minovex.bussiness.common.achievement.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import achievement2.AchDataHandlerImpl
import achievement4.AchievementManager
import achievement5.findCurrentStage
import com.minovex.App
import com.minovex.base.baseutils.DateUtils
import com.minovex.bussiness.achievement.entity.AchData
import com.minovex.bussiness.achievement.entity.AchStage
import com.minovex.bussiness.common.uikit.recyclerview.MultiTypeAdapter
import java.util.Calendar
import kotlin.reflect.KClass

/**
 * The achievements page list: "my badges" (the latest reached badges and a view-all row), then one
 * group per achievement module with its head, the weekly calendar for the weekly module, and one
 * badge per achievement (its current stage). [setMyBadgeData] shows every reached badge instead.
 */
class AchievementV2RecycleView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    interface Listener {
        /** The "view all" row of my badges was clicked. */
        fun onListUpdated()

        fun onBadgeClicked(item: AchStage, view: AchievementV2BadgeView)
    }

    /**
     * What a holder gets from the list: the parent to inflate into and the list's callbacks.
     */
    inner class AdapterHost(val parent: ViewGroup) {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)

        fun onListUpdated() {
            listener?.onListUpdated()
        }

        fun onBadgeClicked(item: AchStage, view: AchievementV2BadgeView) {
            listener?.onBadgeClicked(item, view)
        }
    }

    private var listener: Listener? = null

    private val spanCount = App.pickByDeviceLevel(3, 4, 5)

    private val listAdapter = MultiTypeAdapter()
        .register(AchievementHeadHolder::class) { AchievementHeadHolder(it) }
        .register(AchievementStageHolder::class) { AchievementStageHolder(it) }
        .register(BasicItemHolder::class) { BasicItemHolder(it) }
        .register(ClickableItemHolder::class) { ClickableItemHolder(it) }
        .register(FinishedListHolder::class) { FinishedListHolder(it) }
        .register(AchievementV2ItemViewHolder::class) { AchievementV2ItemViewHolder(it) }

    private fun <T : MultiTypeAdapter.ItemViewHolder<*>> MultiTypeAdapter.register(
        type: KClass<T>,
        create: (AdapterHost) -> T
    ): MultiTypeAdapter = registerViewHolder(type, object : MultiTypeAdapter.ViewHolderFactory<T> {
        override fun create(parent: ViewGroup): T = create(AdapterHost(parent))
    })

    init {
        // Badges share a row; every other row takes the full width.
        val stageType = listAdapter.viewTypeOf(AchievementStageHolder::class)
        layoutManager = GridLayoutManager(context, spanCount).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (listAdapter.items.getOrNull(position)?.type == stageType) 1 else spanCount
            }
        }
        adapter = listAdapter
        addOnScrollListener(object : OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                reportVisibleBadges()
            }
        })
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setListData(data: List<AchData>?) {
        val editor = listAdapter.edit(false).clear()
        val badges = collectMyBadges(data, "ach_my_badge_scr")
        if (badges.isNotEmpty()) {
            editor.add(BasicItemHolder::class, PlaceholderData as Any)
            editor.addAll(AchievementStageHolder::class, badges.take(spanCount))
            editor.add(ClickableItemHolder::class, PlaceholderData as Any)
            editor.add(AchievementV2ItemViewHolder::class, PlaceholderData as Any)
        }
        data?.forEach { achData ->
            val items = achData.items ?: return@forEach
            editor.add(
                AchievementHeadHolder::class,
                AchievementV2GroupData(achData.title ?: "", achData.description, countdownOf(achData.type))
            )
            if (AchDataHandlerImpl.isWeeklyType(achData.type)) {
                editor.add(FinishedListHolder::class, PlaceholderData)
            }
            // Each achievement shows the stage being worked on, or its last stage once all are reached.
            val stages = items.mapNotNull { item -> item.findCurrentStage() ?: item.stages?.lastOrNull() }
            stages.forEach { it.source = "ach_scr" }
            editor.addAll(AchievementStageHolder::class, stages)
        }
        editor.dispatchDiffUpdates(false)
        post { reportVisibleBadges() }
    }

    fun setMyBadgeData(data: List<AchData>?) {
        listAdapter.edit(false).clear()
            .addAll(AchievementStageHolder::class, collectMyBadges(data, "badge_all_scr"))
            .dispatchDiffUpdates(false)
        post { reportVisibleBadges() }
    }

    /**
     * Reached stages of all achievements plus the past weekly badge, newest first. Each is a copy
     * that remembers its original, so the list can tell a badge from the achievement's own stage.
     */
    private fun collectMyBadges(data: List<AchData>?, source: String): List<AchStage> {
        val reached = ArrayList<AchStage>()
        data?.forEach { achData ->
            achData.items?.forEach { item ->
                item.stages?.filter { it.isReached() }?.forEach { reached += it }
            }
        }
        AchievementManager.getOldWeekBadge()?.stages?.let { reached += it }
        return reached.sortedByDescending { it.reachTime?.toLongOrNull() ?: 0L }.map { stage ->
            stage.clone().also {
                it.myBadgesSource = stage
                it.source = source
            }
        }
    }

    /** Weekly goals count down to the end of the week, daily ones to the end of the day. */
    private fun countdownOf(type: String?): Long? = when {
        AchDataHandlerImpl.isWeeklyType(type) -> DateUtils.getCurrentWeekRange()[1]
        AchDataHandlerImpl.isDailyType(type) -> Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 59)
        }.timeInMillis
        else -> null
    }

    private fun reportVisibleBadges() {
        for (i in 0 until childCount) {
            (getChildViewHolder(getChildAt(i)) as? AchievementStageHolder)?.reportIfVisible()
        }
    }
}
