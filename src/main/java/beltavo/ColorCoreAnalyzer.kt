/*
 * Records per-picture analytics (show, click, start, end, exit, download, like and share) and
 * keeps daily running counts of shows, clicks, starts and ends. Each picture's ImageEventEntity
 * row holds the tag, category, rank and first-action flags that later events read back, so a show
 * or click normally creates that row before other reports use it. Show and click work runs in
 * app-scope coroutines, while the other reports run on the caller's thread and only change the
 * passed entity in memory. Counts are saved to SharedPrefs after each increment and restored by
 * loadDailyCounters when the stored day matches today.
 */
package beltavo

import anim.resetTarget
import app.analytics.PicClickEvent
import app.analytics.PicDownloadEvent
import app.analytics.PicEndEvent
import app.analytics.PicExitEvent
import app.analytics.PicLikeEvent
import app.analytics.PicShareEvent
import app.analytics.PicShowEvent
import app.analytics.PicStartEvent
import app.dataclear.AppScopes
import app.database.DatabaseHolder
import app.altevel.select
import app.testpaint.TestPicEventReporter
import color.guide.ColorGuide
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.library.entity.ImgEntity
import com.minovex.bussiness.library.entity.ImgEntityList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object ColorCoreAnalyzer {
    /**
     * Running totals sent as the count of each event; loadDailyCounters restores them,
     * resetDailyCounters zeroes them and the save helpers persist them.
     */
    private var clickCount: Int = 0
    private var endCount: Int = 0
    private var startCount: Int = 0

    /**
     * Incremented from coroutines on Default and IO inside synchronized(ColorCoreAnalyzer) blocks,
     * and read again by saveShowCount under the same lock.
     */
    @Volatile
    private var showCount: Int = 0

    /**
     * Does nothing when the entity or its id is null; otherwise the database check, insert and
     * event all run off the caller's thread.
     */
    fun recordShow(
        imgEntityList: ImgEntityList,
        source: String,
        fromTag: String,
        pos: Int?
    ) {
        AppScopes.appScope.launch(Dispatchers.Default) {
            val imgEntity = imgEntityList.imgEntity ?: return@launch
            val imgId = imgEntity.id ?: return@launch
            val imageExists = DatabaseHolder.instance.database.imageEventDao()
                .checkImageNotExists(imgId)
            // The row, event and count only happen when checkImageNotExists(imgId) returns true,
            // so a picture already recorded is not counted twice.
            if (imageExists) {
                // Branches are tried in order and the first match wins, e.g. a test-paint picture
                // with dataFrom 3 gets "test", not "exit_recommend"; a picture matching none and
                // having a release_date gets "op".
                val dispatcherType = when {
                    imgEntityList.isTestPaint() -> "test"
                    imgEntityList.dataFrom == 3 -> "exit_recommend"
                    imgEntityList.dataFrom == 7 -> "exit_recommend_1"
                    imgEntityList.dataFrom == 8 -> "exit_recommend_2"
                    imgEntityList.dataFrom == 4 -> "unfinish"
                    imgEntityList.dataFrom == 5 -> "finish_recommend"
                    imgEntityList.dataFrom == 6 -> "renovated_pic"
                    fromTag == "bonus" -> "ach"
                    imgEntityList.logic.release_date == null -> "level"
                    else -> "op"
                }
                // The category takes the form "lib_" plus fromTag, e.g. fromTag "bonus" gives
                // "lib_bonus".
                val imageEvent = ImageEventEntity(
                    imgId,
                    tag = dispatcherType,
                    category = "lib_$fromTag",
                    source_pic_id = imgEntityList.sourcePicId,
                ).apply {
                    this.showPos = pos
                }
                // Inserted before the event is sent, so later clicks and reports find this row
                // with its tag and category.
                DatabaseHolder.instance.database.imageEventDao().insert(imageEvent)
                // The incremented value is captured inside the lock, so this event carries its own
                // count even if another coroutine increments right after.
                val shown = synchronized(ColorCoreAnalyzer) { ++showCount }
                PicShowEvent().setSource(source).setPicId(imgId).setCount(shown)
                    .setRank(imageEvent.rank).setDispatchType(dispatcherType)
                    .setSourcePicId(imageEvent.source_pic_id ?: "void")
                    .setCategory(if ("library_scr" == source) imageEvent.category else "void")
                    .send()
                // Saves the current total, which may already include increments from other
                // coroutines.
                saveShowCount()
                if (imgEntityList.isTestPaint()) {
                    TestPicEventReporter.reportShow(imgId)
                }
            }
        }
    }

    fun recordClick(
        id: String,
        source: String,
        category: String?,
        pos: Int?,
        fromPage: String?
    ) {
        // findById and any insert or update run on IO, so the caller gets back before the click is
        // counted.
        AppScopes.appScope.launch(Dispatchers.IO) {
            // Only the "daily_recommend" page sets a tag; every other page leaves any existing tag
            // alone.
            val tag = if (fromPage == "daily_recommend") "daily_recommend" else null
            ColorGuide.resetStepUnknown()
            var imageEvent: ImageEventEntity? =
                DatabaseHolder.instance.database.imageEventDao().findById(id)
            val clicks = synchronized(ColorCoreAnalyzer) { ++clickCount }
            // A click is "first" when there is no row yet or its first_clk_color is still null;
            // once marked false, later clicks report "other".
            val isFirstClick: Boolean = imageEvent?.first_clk_color == null
            if (imageEvent == null) {
                // The new entity is not inserted here; appScopeShowLater inserts it after its
                // delayed show check.
                imageEvent = ImageEventEntity(id, first_clk_color = false).apply {
                    this.showPos = pos
                    if (category != null) {
                        this.category = category
                    }
                    this.tag = tag
                }
                appScopeShowLater(id, source, tag, imageEvent)
            } else {
                var shouldUpdate = false
                imageEvent.showPos = pos
                // Rewrites the row when the click flag was not yet false, or when a non-empty
                // category differs, e.g. stored "lib_op" and incoming "lib_ach".
                if (imageEvent.first_clk_color != false || imageEvent.category != category && !category.isNullOrEmpty()) {
                    imageEvent.first_clk_color = false
                    if (category != null) {
                        imageEvent.category = category
                    }
                    shouldUpdate = true
                }
                if (tag != null) {
                    imageEvent.tag = tag
                }
                // The database is written only when the tag or flag or category changed; a new
                // showPos alone is kept just in memory.
                if (tag != null || shouldUpdate) {
                    DatabaseHolder.instance.database.imageEventDao().update(imageEvent)
                }
            }
            // imageEvent is non-null on both branches here, so rank, tag and category come from
            // the stored row or the new entity.
            PicClickEvent().setFirstAct(if (isFirstClick) "first" else "other")
                .setPicId(id).setSource(source).setCount(clicks)
                .setRank(imageEvent.rank).setDispatchType(imageEvent.tag)
                .setSourcePicId(imageEvent.source_pic_id ?: "void")
                .setCategory(
                    if ("library_scr" == source) imageEvent.category
                    else "void"
                ).resetTarget()
            saveClickCount()
        }
    }

    // Counts a new picture as shown after a short delay, then stores its event entity.
    private fun appScopeShowLater(id: String, source: String, tag: String?, imageEvent: ImageEventEntity) {
        AppScopes.appScope.launch(Dispatchers.IO) {
            // The wait lets a show recorded around the same time insert its row first, so the
            // check below decides whether this click also counts as a show.
            delay(1000)
            val imageExists =
                DatabaseHolder.instance.database.imageEventDao().checkImageNotExists(id)
            if (imageExists) {
                val shown = synchronized(ColorCoreAnalyzer) { ++showCount }
                // A clicked picture counted here has no rank, so "void" is sent in its place.
                PicShowEvent().setSource(source).setPicId(id).setCount(shown)
                    .setRank("void").setDispatchType(tag ?: "void")
                    .setCategory("void").resetTarget()
                saveShowCount()
            }
            // Runs whether or not the check passed, after any show event.
            DatabaseHolder.instance.database.imageEventDao().insert(imageEvent)
        }
    }

    fun recordDailyPicShow(
        imgEntity: ImgEntity,
        source: String,
        tagSource: String,
    ) {
        // Uses the same check as recordShow, but with a fixed tag and "void" category for daily
        // pictures.
        AppScopes.appScope.launch(Dispatchers.Default) {
            val isAdd = DatabaseHolder.instance.database.imageEventDao()
                .checkImageNotExists(imgEntity.id)
            // Any tagSource other than "daily_recommend" maps to "daily".
            val finalTag =
                if (tagSource == "daily_recommend") "daily_recommend" else "daily"
            if (isAdd) {
                DatabaseHolder.instance.database.imageEventDao().insert(
                    ImageEventEntity(
                        imgEntity.id,
                        tag = finalTag,
                        category = "void"
                    )
                )
                val shown = synchronized(ColorCoreAnalyzer) { ++showCount }
                PicShowEvent().setSource(source).setPicId(imgEntity.id).setCount(shown)
                    .setRank("void").setDispatchType(finalTag).setCategory("void")
                    .resetTarget()
                saveShowCount()
            }
        }
    }

    /**
     * Restores all four totals only when a non-negative stored day equals today's day number, e.g.
     * stored 5 and today 5; with stored 6 against today 7 it stamps 7 and leaves the counters as
     * they are.
     */
    fun loadDailyCounters() {
        val previousRecordDay = SharedPrefs.getInt("pre_core_record_day", -1)
        if (previousRecordDay >= 0 && previousRecordDay == UserTimestamp.getDaysSinceFirstLaunch()) {
            showCount = SharedPrefs.getInt("pre_day_pic_show_count", 0)
            clickCount = SharedPrefs.getInt("pre_day_pic_click_count", 0)
            startCount = SharedPrefs.getInt("pre_day_pic_start_count", 0)
            endCount = SharedPrefs.getInt("pre_day_pic_end_count", 0)
        } else {
            SharedPrefs.putInt(
                "pre_core_record_day",
                UserTimestamp.getDaysSinceFirstLaunch()
            )
        }
    }

    /**
     * Zeroes the totals in memory and stamps today; the saved counts in SharedPrefs stay until the
     * next save of each counter.
     */
    fun resetDailyCounters() {
        showCount = 0
        clickCount = 0
        startCount = 0
        endCount = 0
        SharedPrefs.putInt(
            "pre_core_record_day",
            UserTimestamp.getDaysSinceFirstLaunch()
        )
    }

    /**
     * Holds the same lock as the increments, so the saved value is not read partway through an
     * update.
     */
    private fun saveShowCount() {
        synchronized(ColorCoreAnalyzer) { SharedPrefs.putInt("pre_day_pic_show_count", showCount) }
    }

    private fun saveClickCount() {
        synchronized(ColorCoreAnalyzer) { SharedPrefs.putInt("pre_day_pic_click_count", clickCount) }
    }

    /**
     * Sends nothing for a null entity; "first" here means the entity has no cost_time yet, and the
     * mode is "0" for the default theme colours, else "1".
     */
    fun reportPicComplete(
        imageEventEntity: ImageEventEntity?,
        source: String,
        progress: Double,
        costTime: Int,
        costHint: Int,
        type: String,
        unSelectNum: Int,
        completeNum: Int,
        longTap: Int,
        tapPanel: Boolean,
        drawStuckIncentiveActiveCount: Int,
    ) {
        if (imageEventEntity == null) return
        PicExitEvent()
            .setCostHint(costHint)
            .setCostTime(costTime)
            .setFirstAct(if (imageEventEntity.cost_time == null) "first" else "other")
            .setPicId(imageEventEntity.imgId).setProgress(progress).setDispatchType(imageEventEntity.tag)
            .setSourcePicId(imageEventEntity.source_pic_id ?: "void").setUnselectedColor(unSelectNum)
            .setColorProgress(completeNum).setLongTap(longTap).setEffectNum(drawStuckIncentiveActiveCount)
            .setIsClickColorPlatte(if (tapPanel) "1" else "0")
            .setCategory(
                if ("library_scr" == source) imageEventEntity.category else "void"
            ).setSource(source).setType(type).setMode(
                if (ThemeColors.isDefault()) "0" else "1"
            )
            .resetTarget()
    }

    /**
     * The flag is read before it is set below, so the first call on an entity reports "first" and
     * later ones "other"; a null entity always reports "first".
     */
    fun reportDownload(
        id: String?,
        imageEventEntity: ImageEventEntity?,
        isPicType: Boolean,
        source: String,
        template: String
    ) {
        val isFirstDownload: Boolean? =
            if (isPicType) {
                imageEventEntity?.first_download
            } else {
                imageEventEntity?.first_download_video
            }
        val event = PicDownloadEvent()
            .setFirstAct(if (isFirstDownload == null) "first" else "other")
            .setPicId(id).setSource(source).setDispatchType(imageEventEntity?.tag)
            .setSourcePicId(imageEventEntity?.source_pic_id ?: "void").setCategory(
                when (source) {
                    "library_scr" -> imageEventEntity?.category ?: "void"
                    else -> "void"
                }
            )
            .setTemplate(template)
        if (isPicType) {
            event.setType("download_pic")
            // The flag is only changed on the entity in memory; saving it is left to the caller.
            imageEventEntity?.first_download = true
        } else {
            imageEventEntity?.first_download_video = true
            event.setType("download_video")
        }
        event.resetTarget()
    }

    /**
     * Action name and value both come from isLike through select, and the category is sent only
     * for "library_scr".
     */
    fun reportLike(id: String, imageEventEntity: ImageEventEntity?, source: String?, isLike: Boolean) {
        PicLikeEvent().setActName(select(isLike, "clk_like", "cancel_like"))
            .setPicId(id).setSource(source)
            .setActValue(select(isLike, 1, -1))
            .setDispatchType(imageEventEntity?.tag).setSourcePicId(imageEventEntity?.source_pic_id ?: "void").setCategory(
                when (source) {
                    "library_scr" -> imageEventEntity?.category ?: "void"
                    else -> "void"
                }
            )
            .send()
    }

    fun reportShare(
        id: String?,
        imageEventEntity: ImageEventEntity?,
        isPicType: Boolean,
        source: String,
        template: String
    ) {
        // A null id sends nothing, unlike reportDownload, which still sends its event.
        if (id == null) return
        val isFirst: Boolean? = if (isPicType) {
            imageEventEntity?.first_share
        } else {
            imageEventEntity?.first_share_video
        }
        // Same first-time rule as downloads: a null flag for the chosen type reports "first".
        val event = PicShareEvent().setFirstAct(if (isFirst == null) "first" else "other")
            .setPicId(id).setDispatchType(imageEventEntity?.tag)
            .setSourcePicId(imageEventEntity?.source_pic_id ?: "void").setSource(source).setTemplate(template)
            .setCategory(
                when (source) {
                    "library_scr" -> imageEventEntity?.category ?: "void"
                    else -> "void"
                }
            )
        if (isPicType) {
            event.setType("share_pic")
            imageEventEntity?.first_share = true
        } else {
            event.setType("share_video")
            imageEventEntity?.first_share_video = true
        }
        event.resetTarget()
    }

    /**
     * Counts a start on the caller's thread and saves the new total, doing nothing for a null
     * entity.
     */
    fun reportPicStart(imageEventEntity: ImageEventEntity?, source: String) {
        if (imageEventEntity == null) return
        PicStartEvent().setFirstAct(if (imageEventEntity.first_pic_start == null) "first" else "other")
            .setPicId(imageEventEntity.imgId).setDispatchType(imageEventEntity.tag)
            .setSourcePicId(imageEventEntity.source_pic_id ?: "void").setCount(++startCount)
            .setRank(imageEventEntity.rank).setCategory(
                when (source) {
                    "library_scr" -> imageEventEntity.category
                    else -> "void"
                }
            )
            .setSource(source).resetTarget()
        // Sets the flag to false rather than true; either value makes later starts report "other",
        // since only null reports "first".
        if (imageEventEntity.first_pic_start == null) {
            imageEventEntity.first_pic_start = false
        }
        saveStartCount()
    }

    private fun saveStartCount() {
        SharedPrefs.putInt("pre_day_pic_start_count", startCount)
    }

    /**
     * A missing cost_hint is sent as 0 and a missing cost_time as -1; the first-end flag follows
     * the same null rule as starts.
     */
    fun reportPicEnd(imageEventEntity: ImageEventEntity, mSource: String) {
        PicEndEvent().setCostHint(imageEventEntity.cost_hint ?: 0)
            .setCostTime(imageEventEntity.cost_time ?: -1)
            .setFirstAct(
                if (imageEventEntity.first_pic_end == null) "first" else "other"
            )
            .setPicId(imageEventEntity.imgId).setDispatchType(imageEventEntity.tag)
            .setSourcePicId(imageEventEntity.source_pic_id ?: "void").setCount(++endCount)
            .setRank(imageEventEntity.rank).setCategory(
                if ("library_scr" == mSource) imageEventEntity.category
                else "void"
            )
            .setSource(mSource).resetTarget()
        if (imageEventEntity.first_pic_end == null) {
            imageEventEntity.first_pic_end = false
        }
        saveEndCount()
    }

    /**
     * Like saveStartCount, this writes without the lock used by saveShowCount.
     */
    private fun saveEndCount() {
        SharedPrefs.putInt("pre_day_pic_end_count", endCount)
    }
}
