/*
 * Picks and stores the celebration text shown when a coloring picture is finished, and inflates
 * the finish view that matches it. The A/B value finishWord selects a plan: "c" wraps another
 * text, "a" and "b" build count-based titles, "d", "e" and "on" build adjective-plus-description
 * texts, and hard pictures under some color types get a hard text. preloadPicFinishCount loads
 * completion counters from the image database and onPicCompleted increments them; both are read
 * while a text is chosen. prepareExcitationText must run before inflateFinishView, which reads the
 * stored text for challenge plans. reset clears the text and the counters.
 */
package com.minovex.bussiness.preview.skip

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.graphics.Typeface
import anim.getColorRes
import anim.getSkinColor
import anim.getStringByName
import anim.getStringRes
import anim.isVersionReleased
import app.abtest2.AbTestHelper
import app.binding.FragmentFinishBinding
import app.config.DebugConfigManager
import app.database.DatabaseHolder
import app.dataclear.AppScopes
import app.altevel.ReportingExceptionHandler
import app.altevel.lazyNone
import beltavo.HardLevelChecker
import beltavo.PicComCountHelper
import com.minovex.App
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.color.effect.DrawStuckIncentiveEffect
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.db.ImageEventEntity
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.common.ui.hard.BaseHardView
import com.minovex.bussiness.preview.finish.FinishHelper
import happy.paint.coloring.color.number.R
import java.util.Calendar
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger

object FinishWorkHelper {

    /**
     * Read from AbTestHelper on first access and cached for the lifetime of the object, so a later
     * change to the test value is not seen until the process restarts. Every plan decision in this
     * object compares against this string.
     */
    val finishWord by lazyNone {
        AbTestHelper.getString("finish_word")
    }

    /**
     * True only for plan "c", the same case that prepareExcitationText and inflateFinishView
     * handle first.
     */
    val isColorPlan by lazyNone {
        finishWord == "c"
    }

    /**
     * Written by prepareExcitationText, read by inflateFinishView and by outside callers through
     * the getter, and set back to null by reset. A prepare call that matches no branch leaves the
     * previous value in place.
     */
    private var currentExcitationText: ExcitationText? = null
    fun getCurrentExcitationText(): ExcitationText? = currentExcitationText
    /**
     * Completions counted against the version1610 first-time mark. preloadVersion161Count loads it
     * from the database and onPicCompleted adds one per finished picture. A value of exactly 1
     * selects the first-completion wording.
     */
    private var version161CompleteCount = 0

    private val todayCompleteCount
        get() = PicComCountHelper.todayCompleteCount

    /**
     * Under the debug config, a non-zero "finish_allcomplete_count" preference replaces the real
     * total, for example to force the allCount == 1 title. Otherwise the total comes from
     * PicComCountHelper. The getter is read afresh on every access.
     */
    private val allCompleteCount: Int
        get() {
            return if (DebugConfigManager.isEnabled()
                && SharedPrefs.getInt("finish_allcomplete_count", 0) != 0
            ) {
                SharedPrefs.getInt("finish_allcomplete_count", 0)
            } else {
                PicComCountHelper.completeCount
            }
        }

    /**
     * Completions whose time falls in the evening window. preloadEveningCount loads it and
     * onPicCompleted increments it. A value of 1 picks the first-evening descriptions and any
     * other value picks the repeat ones.
     */
    private var complete2124Count = 0
    /**
     * Returns minutes, while callers compare minutes * 60 with cost_time, which is in seconds. The
     * debug preference is stored in seconds and is cut down by integer division. For example, 90
     * gives 1 minute, a 60-second limit, and a value under 60 gives 0, so any cost_time of 0 or
     * more meets the limit.
     */
    private val costTimeLimitMinutes
        get() = run {
            if (DebugConfigManager.isEnabled()
                && SharedPrefs.getInt("finish_cost_time", 0) != 0
            ) {
                SharedPrefs.getInt("finish_cost_time", 0) / 60
            } else {
                30
            }
        }
    /**
     * Smallest version161 count at which milestone checks can pass. It defaults to 50 and can be
     * overridden by a non-zero debug preference.
     */
    private val complete50Threshold
        get() = run {
            if (DebugConfigManager.isEnabled()
                && SharedPrefs.getInt("finish_complete50", 0) != 0
            ) {
                SharedPrefs.getInt("finish_complete50", 0)
            } else {
                50
            }
        }
    /**
     * Divisor for milestone totals. With the default 10, totals 10, 20 and 30 are hits. It can be
     * overridden by a non-zero debug preference.
     */
    private val completeMultipleThreshold
        get() = run {
            if (DebugConfigManager.isEnabled()
                && SharedPrefs.getInt("finish_completemultiple10", 0) != 0
            ) {
                SharedPrefs.getInt("finish_completemultiple10", 0)
            } else {
                10
            }
        }

    /**
     * u_time is in seconds, so it is multiplied by 1000 before the hour check. A null entity gives
     * 0, which isEveningTime rejects, so only version161CompleteCount is incremented.
     */
    fun onPicCompleted(detailEntity: ImgDetailEntity?) {
        runCatching {
            if (isEveningTime((detailEntity?.u_time ?: 0L) * 1000)) {
                complete2124Count++
            }
            version161CompleteCount++
        }
        AppLogger.error("FinishWorkHelper->", "completeOnePic=2124${complete2124Count} 161=$version161CompleteCount")

    }

    // 21:00 ~ 24:00
    private fun isEveningTime(timestamp: Long): Boolean {
        // Zero marks a missing time. Without this check it would be read as the epoch and given an
        // hour in the device time zone.
        if (timestamp == 0L) return false
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timestamp
        // HOUR_OF_DAY uses the device's default time zone, and 21..23 covers 21:00:00 through
        // 23:59:59.
        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        return hour in 21..23
    }


    /**
     * Besides the plans "a" to "e" and "on", color type A alone enables the feature. Under type A,
     * a plan value outside that set passes this check but matches no branch in
     * prepareExcitationText.
     */
    fun isExcitationEnabled(): Boolean {
        return isChallengePlan() || finishWord == "a" || finishWord == "b" || finishWord == "c" || BaseHardView.isColorTypeA
    }

    private fun isChallengePlan(): Boolean {
        return when (finishWord) {
            "d" -> true
            "e" -> true
            "on" -> true
            else -> false
        }
    }

    /**
     * Same threshold test as isMilestoneHit but with the remainder non-zero. Example with
     * defaults: count1610 = 50 and allCount = 121 gives true, and allCount = 120 gives false. If
     * the check throws, the result is false.
     */
    fun isOffMilestone(count1610: Int, allCount: Int): Boolean {
        return runCatching {
            count1610 >= complete50Threshold && allCount % completeMultipleThreshold != 0
        }.getOrDefault(false)
    }

    /**
     * Example with defaults: count1610 = 60 and allCount = 30 is a hit, and count1610 = 49 is
     * never a hit whatever the total. If the check throws, the result is false.
     */
    private fun isMilestoneHit(count1610: Int, allCount: Int): Boolean {
        return runCatching {
            count1610 >= complete50Threshold && allCount % completeMultipleThreshold == 0
        }.getOrDefault(false)
    }

    fun reset() {
        currentExcitationText = null
        version161CompleteCount = 0
        complete2124Count = 0
    }

    /**
     * Runs only when progress is at least 90 and the feature is enabled. The database queries run
     * on the IO dispatcher in the app scope, so the counters are filled in asynchronously after
     * this returns.
     */
    fun preloadPicFinishCount(progress: Float) {
        if (progress < 90f) return
        if (!isExcitationEnabled()) {
            return
        }
        AppScopes.appScope.launch(
            ReportingExceptionHandler + Dispatchers.IO
        ) {
            // Both calls overwrite the in-memory counters with database values. Increments made
            // earlier by onPicCompleted are lost when this runs afterwards.
            preloadEveningCount()
            preloadVersion161Count()
        }
    }

    private fun preloadEveningCount() {
        val now = System.currentTimeMillis()
        // The stored count is refreshed only while the current time is in the evening window. At
        // other hours complete2124Count keeps its previous value.
        if (isEveningTime(now)) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = now
            calendar.set(Calendar.HOUR_OF_DAY, 21)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            val startSeconds = calendar.timeInMillis / 1000
            // Setting hour 24 on a lenient Calendar rolls over to 00:00 of the next day. The range
            // therefore ends at midnight, in seconds to match u_time.
            calendar.set(Calendar.HOUR_OF_DAY, 24)
            val endSeconds = calendar.timeInMillis / 1000
            complete2124Count =
                DatabaseHolder.instance.database.imgDetailDao().countBetween(startSeconds, endSeconds)
            AppLogger.error("FinishWorkHelper->", "preload2124CompleteCount=$complete2124Count")

        }
    }

    /**
     * A non-zero debug preference replaces the database count. Otherwise the stored first time in
     * milliseconds is turned into seconds for countBefore. If the preference is missing, firstTime
     * is 0 and the query bound is 0.
     */
    private fun preloadVersion161Count(): Int {
        if (DebugConfigManager.isEnabled()
            && SharedPrefs.getInt("complete161_count", 0) != 0
        ) {
            version161CompleteCount = SharedPrefs.getInt("complete161_count", 0)
            return version161CompleteCount
        }
        val firstTime = SharedPrefs.getLong("version1610_first_time", 0L)
        version161CompleteCount =
            DatabaseHolder.instance.database.imgDetailDao().countBefore(firstTime / 1000)
        AppLogger.debug("FinishWorkHelper->", "preloadVersion161CompleteCount=$version161CompleteCount")
        return version161CompleteCount
    }

    /**
     * 填充庆祝的文案
     */
    private fun fillExcitationText(
        imgDetailEntity: ImgDetailEntity?,
        imageEventEntity: ImageEventEntity?,
        text: SkipExcitationText
    ) {
        // The debug lines only record the inputs of the choice below. They do not affect the
        // result.
        AppLogger.debug("FinishWorkHelper->", "installVersion=${UserTimestamp.getFirstOnCreateVersion()}")
        val isNewUser = isVersionReleased("1.61.0")
        AppLogger.debug("FinishWorkHelper->", "isNewUser=$isNewUser")
        AppLogger.debug("FinishWorkHelper->", "Version1610FirstTime=${SharedPrefs.getLong("version1610_first_time", 0L)}")
        AppLogger.debug("FinishWorkHelper->", "currTime=${System.currentTimeMillis()}")
        AppLogger.debug("FinishWorkHelper->", "all1610CompleteCount=$version161CompleteCount")
        val result: Pair<String, String>
        val num5_1: () -> Pair<String, String> = {
            val adjective = pickRelaxingAdjective()
            val desc = pickNum51Desc()
            Pair(adjective, desc)
        }
        // These defaults reach the text only on the first-completion branch, which never reads the
        // today and total counters. In that case the text records a today count of 1 and a total
        // of 0.
        var todayCount = 1
        var allCount = 0
        if (isNewUser && version161CompleteCount == 1) {
            // 新用户且是1.61.0版本第一次完成作品
            result = run {
                val adjective = pickRelaxingAdjective()
                val desc = pickNum11Desc()
                Pair(adjective, desc)
            }
        } else {
            todayCount = todayCompleteCount
            allCount = allCompleteCount
            AppLogger.debug("FinishWorkHelper->", "todayCompleteCount=$todayCount")
            AppLogger.debug("FinishWorkHelper->", "allCompleteCount=$allCount")
            // Branches are tested in order and the first match wins. For example, a picture with
            // 120 colors, a 4000-second cost and an evening u_time takes the color-count wording.
            // A 30-color, 500-second evening picture takes the evening wording.
            result = when {
                (imgDetailEntity?.colorCount ?: 0) >= 100 -> {
                    Pair(
                        getStringRes(R.string.skip_adjective_hard),
                        formatColorCountDesc(imgDetailEntity?.colorCount ?: 0)
                    )
                }

                (imageEventEntity?.cost_time ?: 0) >= costTimeLimitMinutes * 60 -> {
                    Pair(
                        getStringRes(R.string.skip_adjective_hard),
                        formatCostTimeDesc(imageEventEntity?.cost_time ?: 0)
                    )
                }

                (imgDetailEntity?.u_time ?: 0L) != 0L && isEveningTime(
                    (imgDetailEntity?.u_time ?: 0L) * 1000
                ) -> {
                    // complete2124Count is read here as the evening count for this completion. It
                    // is 1 only when this is the first evening completion counted.
                    when {
                        complete2124Count == 1 -> {
                            val adjective = pickRelaxingAdjective()
                            val desc = pickNum21Desc()
                            Pair(adjective, desc)
                        }

                        else -> {
                            val adjective = pickRelaxingAdjective()
                            val desc = pickNum22Desc()
                            Pair(adjective, desc)
                        }
                    }
                }

                // Only a user whose isVersionReleased check is false gets the first-of-the-day
                // wording. For the other users, a today count of 1 falls through to the zen or
                // default branches.
                !isNewUser && todayCount == 1 -> {
                    val adjective = pickRelaxingAdjective()
                    val desc = pickNum12Desc()
                    Pair(adjective, desc)
                }

                imgDetailEntity?.categories?.contains("zen") == true -> {
                    val adjective = getStringRes(R.string.skip_adjective_zen)
                    val desc = pickZenDesc()
                    Pair(adjective, desc)
                }

                else -> {
                    num5_1.invoke()
                }
            }
        }
        // The counts are copied into the text so that inflateFinishView can test the milestone
        // without reading the live counters again.
        text.todayCompleteCount = todayCount
        text.allCompleteCount = allCount
        text.all1610CompleteCount = version161CompleteCount
        text.adjective = result.first
        text.desc = result.second
    }

    /**
     * 填充通用的庆祝文案，不带情感。
     */
    private fun fillCommonExcitation(
        imgDetailEntity: ImgDetailEntity?,
        text: SkipCommonExcitationText,
        isAldaTix: Boolean
    ) {
        // cellCount is the size of coloredNumbers, and it is formatted into the cells string that
        // is highlighted in the description.
        val allCount = allCompleteCount
        val cellCount = imgDetailEntity?.coloredNumbers?.size ?: 0
        val cellsString = String.format(getStringRes(R.string.skip_work_cells), cellCount)
        val result: () -> Pair<String, CharSequence> = {
            val descString = getStringRes(R.string.skip_work_desc_one)
            val cellDesc = buildDescSpannable(descString, cellsString, isAldaTix)
            Pair(
                getStringRes(R.string.skip_work_title_one), // 首次，我们的第一个作品
                cellDesc ?: getStringRes(R.string.skip_work_desc_except)
            )
        }
        // A total of exactly 1 gets the fixed first-work title and description. Any other total,
        // including 0 from an empty count, gets one of four titles formatted with the total and
        // one of three descriptions, chosen by resource name.
        val finalResult = if (allCount == 1) {
            result.invoke()
        } else {
            val titleIndex = Random().nextInt(4) + 1
            val descIndex = Random().nextInt(3) + 1

            val titleFormat = getStringByName("skip_work173_title_$titleIndex")
            val descString = getStringByName("skip_work173_desc_$descIndex")
            // If the chosen description has no "%s", buildDescSpannable returns null and the
            // generic description is used instead.
            val descSpan = buildDescSpannable(
                descString, cellsString, isAldaTix
            )
            Pair(
                String.format(
                    titleFormat,
                    allCount
                ),
                descSpan
                    ?: getStringRes(R.string.skip_work_desc_except)
            )
        }
        text.title = finalResult.first
        text.desc = finalResult.second
    }

    /**
     * 兜底的庆祝文案
     */
    private fun fillFallbackExcitation(
        imgDetailEntity: ImgDetailEntity?,
        imageEventEntity: ImageEventEntity?,
        text: SkipCommonExcitationText
    ) {
        // Any exception inside the block, such as a missing named resource or a bad format string,
        // makes onFailure replace both fields with the generic title and description.
        runCatching {
            AppLogger.debug("FinishWorkHelper->","installVersion=${UserTimestamp.getFirstOnCreateVersion()}")
            val isNewUser = isVersionReleased("1.61.0")
            AppLogger.debug("FinishWorkHelper->","isNewUser=$isNewUser")
            val allCount = allCompleteCount
            AppLogger.debug("FinishWorkHelper->", "Version1610FirstTime=${SharedPrefs.getLong("version1610_first_time", 0L)}")
            AppLogger.debug("FinishWorkHelper->", "currTime=${System.currentTimeMillis()}")
            AppLogger.debug("FinishWorkHelper->", "all1610CompleteCount=$version161CompleteCount")
            // The title depends only on the total count, while the description below follows the
            // same priority order as fillExcitationText but without an adjective.
            val title = if (allCount == 1) {
                getStringRes(R.string.skip_work_title_one) // 首次，我们的第一个作品
            } else {
                val index = Random().nextInt(4) + 1
                String.format(getStringByName("skip_work173_title_$index"), allCount)
            }
            val result: Pair<String, String> =
                if (isNewUser && version161CompleteCount == 1) {
                    val desc = pickNum11Desc()
                    Pair(title, desc)
                } else {
                    val todayCount = todayCompleteCount
                    AppLogger.debug("FinishWorkHelper->", "todayCompleteCount=$todayCount")
                    AppLogger.debug("FinishWorkHelper->", "allCompleteCount=$allCount")
                    when {
                        (imgDetailEntity?.colorCount ?: 0) >= 100 -> {
                            val desc = formatColorCountDesc(imgDetailEntity?.colorCount ?: 0)
                            Pair(title, desc)
                        }

                        (imageEventEntity?.cost_time ?: 0) >= costTimeLimitMinutes * 60 -> {
                            val desc = formatCostTimeDesc(imageEventEntity?.cost_time ?: 0)
                            Pair(title, desc)
                        }

                        (imgDetailEntity?.u_time ?: 0L) != 0L && isEveningTime(
                            (imgDetailEntity?.u_time ?: 0L) * 1000
                        ) -> {
                            when {
                                complete2124Count == 1 -> {
                                    val desc = pickNum21Desc()
                                    Pair(title, desc)
                                }

                                else -> {
                                    val desc = pickNum22Desc()
                                    Pair(title, desc)
                                }
                            }
                        }

                        !isNewUser && todayCount == 1 -> {
                            val desc = pickNum12Desc()
                            Pair(title, desc)
                        }

                        imgDetailEntity?.categories?.contains("zen") == true -> {
                            val desc = pickZenDesc()
                            Pair(title, desc)
                        }

                        else -> {
                            val desc = pickNum51Desc()
                            Pair(title, desc)
                        }
                    }
                }
            text.title = result.first
            text.desc = result.second
        }.onFailure {
            it.printStackTrace()
            text.title = getStringRes(R.string.skip_work_title_except)
            text.desc = getStringRes(R.string.skip_work_desc_except)
        }

    }

    /**
     * Chooses one text type per plan and stores it in currentExcitationText. When the feature is
     * disabled, or no branch applies, the method returns without touching the stored text.
     * completeDesc is used only by plan "c", and isAldaTix only by plan "a".
     */
    fun prepareExcitationText(
        imgDetailEntity: ImgDetailEntity?,
        imageEventEntity: ImageEventEntity?,
        isAldaTix: Boolean,
        completeDesc: SpannableString?
    ) {
        if (!isExcitationEnabled()){
            return
        }
        val hardLevel = imgDetailEntity?.hardLevel
        val colorCount = imgDetailEntity?.coloredNumbers?.size ?: 0
        // 先判断是否是多套文案
        if (finishWord == "c") {
            // When no prepared description is passed, the finish-time text from FinishHelper is
            // built and flattened to a plain string, so any spans it carried are dropped.
            val desc = (completeDesc ?: FinishHelper.buildFinishTime(
                imgDetailEntity,
                imageEventEntity
            ))
                .toString()
            currentExcitationText = SkipMultipleExcitationText(desc).apply {
                // Inside plan "c", a hard or super-hard picture under color type A gets the hard
                // text, and every other case gets the adjective text. Either way it is stored as
                // otherPlanText.
                if (BaseHardView.isColorTypeA && HardLevelChecker.isHardOrSuperHard(hardLevel)) {
                    otherPlanText = SkipHardExcitationText(
                        HardLevelChecker.isSuperHard(hardLevel),
                        imageEventEntity?.cost_time ?: 0,
                        cellCount = colorCount
                    )
                } else {
                    otherPlanText = SkipExcitationText().apply {
                        fillExcitationText(imgDetailEntity, imageEventEntity, this)
                    }
                }
            }
            return
        }
        // Plan "c" has already returned here. For "a", "b" and "on" a hard picture under colour
        // type A, and for any other non-challenge value one under colour type B, gets the hard text.
        if (((this.finishWord in listOf("a", "b", "on") && BaseHardView.isColorTypeA)
                || (this.finishWord !in listOf("a", "b", "on", "c", "d", "e") && BaseHardView.isColorTypeB))
            && HardLevelChecker.isHardOrSuperHard(hardLevel)
        ) {
            currentExcitationText = SkipHardExcitationText(
                HardLevelChecker.isSuperHard(hardLevel),
                imageEventEntity?.cost_time ?: 0,
                cellCount = colorCount
            )
            return
        }
        // Plan "a" fills a count-based title with a highlighted cells description, while plan "b"
        // below uses the fallback filler, whose description follows the priority order instead.
        if (this.finishWord == "a") {
            currentExcitationText = SkipCommonExcitationText()
            fillCommonExcitation(
                imgDetailEntity,
                currentExcitationText as SkipCommonExcitationText,
                isAldaTix
            )
            return
        }
        if (this.finishWord == "b") {
            currentExcitationText = SkipCommonExcitationText()
            fillFallbackExcitation(
                imgDetailEntity,
                imageEventEntity,
                currentExcitationText as SkipCommonExcitationText
            )
            return
        }
        // Reached for "d", "e" and "on" when the hard text above did not apply. The adjective text
        // is filled first, and then only "d" and "e" add statistics and, for hard pictures under
        // color type A, a fixed title. "on" gets neither.
        if (this.isChallengePlan()) {
            currentExcitationText = SkipExcitationText()
            fillExcitationText(imgDetailEntity, imageEventEntity, currentExcitationText as SkipExcitationText)
            when (finishWord) {
                "d" -> {
                    (currentExcitationText as SkipExcitationText).statistics = buildStatistics(imgDetailEntity,
                        imageEventEntity, finishWord)
                    if (BaseHardView.isColorTypeA && HardLevelChecker.isHardOrSuperHard(hardLevel)) {
                        if (HardLevelChecker.isSuperHard(hardLevel)) {
                            (currentExcitationText as SkipExcitationText).fixedTitle =
                                getStringRes(R.string.skip_epic_challenge_title_4)
                        } else {
                            (currentExcitationText as SkipExcitationText).fixedTitle =
                                getStringRes(R.string.skip_challenge_title_4)
                        }
                    }
                }
                "e" -> {
                    // Rescue statistics are used only when the stuck record is valid and this
                    // picture has a positive stored count. Otherwise the statistics are built as
                    // for "d", with time and total cells.
                    if (DrawStuckIncentiveEffect.isStuckRecordValid() &&
                        DrawStuckIncentiveEffect.loadCount(imgDetailEntity?.id) > 0) {
                        (currentExcitationText as SkipExcitationText).statistics = buildStatistics(imgDetailEntity,
                            imageEventEntity, finishWord)
                    } else {
                        (currentExcitationText as SkipExcitationText).statistics = buildStatistics(imgDetailEntity,
                            imageEventEntity, "d")
                    }
                    if (BaseHardView.isColorTypeA && HardLevelChecker.isHardOrSuperHard(hardLevel)) {
                        if (HardLevelChecker.isSuperHard(hardLevel)) {
                            (currentExcitationText as SkipExcitationText).fixedTitle =
                                getStringRes(R.string.skip_epic_challenge_title_4)
                        } else {
                            (currentExcitationText as SkipExcitationText).fixedTitle =
                                getStringRes(R.string.skip_challenge_title_4)
                        }
                    }
                }
            }
        }
    }

    /**
     * The branch order mirrors prepareExcitationText, so each plan gets the layout that fits the
     * text stored for it. The result is null when the binding is null, no branch matches, the stub
     * is absent, or the inflated view is not a BaseFinishWorkView.
     */
    fun inflateFinishView(
        bind: FragmentFinishBinding?,
        imgDetailEntity: ImgDetailEntity?
    ): BaseFinishWorkView? {
        if (bind == null) {
            return null
        }
        val view = if (finishWord == "c") {
            bind.rowTool6.viewStub?.inflate()
        } else if (finishWord in listOf("a", "b", "on")
            && BaseHardView.isColorTypeA && HardLevelChecker.isHardOrSuperHard(
                imgDetailEntity?.hardLevel
            )
        ) {
            bind.rowTool3.viewStub?.inflate()
        } else if (this.finishWord !in listOf("a", "b", "on", "c", "d", "e")
            && BaseHardView.isColorTypeB && HardLevelChecker.isHardOrSuperHard(
                imgDetailEntity?.hardLevel
            )
        ) {
            bind.rowTool4.viewStub?.inflate()
        } else if (finishWord == "a" || finishWord == "b") {
            bind.rowTool5.viewStub?.inflate()
        } else if (this.isChallengePlan()) {
            // Challenge plans depend on prepareExcitationText having stored a SkipExcitationText.
            // Any other stored value, or none, returns null without inflating anything.
            val excitationText = getCurrentExcitationText() as? SkipExcitationText ?: return null
            // Uses the counts captured in the text when it was prepared. A milestone hit selects
            // the rowTool2 layout unless color type B is active.
            if (isMilestoneHit(excitationText.all1610CompleteCount, excitationText.allCompleteCount)
                && !BaseHardView.isColorTypeB
            ) {
                bind.rowTool2.viewStub?.inflate()
            } else {
                bind.rowTool1.viewStub?.inflate()
            }
        } else {
            null
        }
        return view as? BaseFinishWorkView
    }

    private fun buildStatistics(
        imgDetailEntity: ImgDetailEntity?,
        imageEventEntity: ImageEventEntity?,
        finishPlan: String?
    ): FinishStatisticsInfo? {
        // Returns null when either entity or its cost_time is missing, so the caller's text is
        // left without statistics.
        val detailEntity = imgDetailEntity ?: return null
        val eventEntity = imageEventEntity ?: return null
        val cost = eventEntity.cost_time ?: return null
        // Cost seconds are converted to whole minutes and raised to at least 1. For example, 45 s
        // gives 0 and is raised to 1 minute, and 150 s gives 2 minutes.
        val statisticsData = FinishStatisticsInfo.StatisticsData(
            R.drawable.ic_time,
            R.string.finish_statistics_text_relax_time,
            TimeUnit.SECONDS.toMinutes(cost.toLong()).toInt().coerceAtLeast(1),
            "min",
            duration = 2000
        )
        return when (finishPlan) {
            "d" -> {
                // These inner returns leave the function directly. The surrounding when value is
                // used only for the else branch, which gives null for plans such as "on".
                return FinishStatisticsInfo(
                    statisticsData,
                    FinishStatisticsInfo.StatisticsData(
                        R.drawable.ic_cells,
                        R.string.finish_statistics_text_total_cells,
                        detailEntity.coloredNumbers!!.size,
                        null,
                        duration = 3000
                    )
                )
            }
            "e" -> {
                val stuckData = DrawStuckIncentiveEffect.stuckRecord
                // Both branches show the stored count for this picture. Only the label differs,
                // with good_eye when the stuck record's first value is "a" and good otherwise.
                if (stuckData?.first == "a") {
                    val rescueCount = DrawStuckIncentiveEffect.loadCount(detailEntity.id)
                    return FinishStatisticsInfo(
                        statisticsData,
                        FinishStatisticsInfo.StatisticsData(
                            R.drawable.ic_good,
                            R.string.finish_statistics_text_good_eye,
                            rescueCount,
                            null,
                            duration = 1500
                        )
                    )
                }
                else {
                    val rescueCount = DrawStuckIncentiveEffect.loadCount(detailEntity.id)
                    return FinishStatisticsInfo(
                        statisticsData,
                        FinishStatisticsInfo.StatisticsData(
                            R.drawable.ic_good,
                            R.string.finish_statistics_text_good,
                            rescueCount,
                            null,
                            duration = 1500
                        )
                    )
                }
            }
            else -> null
        }
    }

    private fun formatColorCountDesc(colorNum: Int): String {
        return runCatching {
            val resIds = arrayOf(
                R.string.skip_desc_num3_1_1,
                R.string.skip_desc_num3_1_2,
                R.string.skip_desc_num3_1_3,
                R.string.skip_desc_num3_1_4
            )
            // nextInt(size) always gives a valid index, so getOrNull never misses here. The elvis
            // return only guards the lookup.
            val resId = resIds.getOrNull(
                Random().nextInt(
                    resIds.size
                )
            ) ?: return@runCatching ""
            when (resId) {
                // This template receives a random percentage instead of the color count. For
                // example, nextInt(5) = 2 gives "3%".
                R.string.skip_desc_num3_1_4 -> { // 随机百分比 1% ~ 5%
                    val percent = Random().nextInt(5) + 1
                    String.format(
                        getStringRes(R.string.skip_desc_num3_1_4),
                        "$percent%"
                    )
                }
                else -> String.format(
                    getStringRes(resId),
                    colorNum
                )
            }
        }.getOrDefault("")

    }

    /**
     * Picks one of four cost-time templates at random. Three receive
     * FinishHelper.formatCostTime(costTime). Any exception gives an empty string.
     */
    private fun formatCostTimeDesc(costTime: Int): String {
        return runCatching {
            val resIds = arrayOf(
                R.string.skip_desc_num3_2_1,
                R.string.skip_desc_num3_2_2,
                R.string.skip_desc_num3_2_3,
                R.string.skip_desc_num3_2_4
            )
            val resId = resIds.getOrNull(
                Random().nextInt(
                    resIds.size
                )
            ) ?: return@runCatching ""
            when (resId) {
                R.string.skip_desc_num3_2_4 -> { // 随机百分比 1% ~ 5%，使用 skip_desc_num3_1_4 的文案
                    val percent = Random().nextInt(5) + 1
                    String.format(
                        getStringRes(R.string.skip_desc_num3_1_4),
                        "$percent%"
                    )
                }
                else -> String.format(
                    getStringRes(resId),
                    FinishHelper.formatCostTime(costTime)
                )
            }
        }.getOrDefault("")
    }

    private fun buildDescSpannable(
        descTemplate: String,
        cellStr: String,
        foreDarkColor: Boolean
    ): SpannableStringBuilder? {
        // Only the first "%s" is replaced. For a template "You colored %s today", left is "You
        // colored ", the cells string goes in the middle, and right is " today".
        val index = descTemplate.indexOf("%s")
        if (index == -1) {
            return null
        }
        val left = descTemplate.substring(0, index)
        val right = descTemplate.substring(index + 2)
        // foreDarkColor picks fixed white colors with alpha. Otherwise the colors come from the
        // skin, so the surrounding text and the bold cells string use different colors in both
        // cases.
        val leftCorlor =
            if (foreDarkColor) getColorRes(R.color.white_alpha_0_6) else getSkinColor(R.color.text_03)
        val cellColor =
            if (foreDarkColor) getColorRes(R.color.white_alpha_0_8) else getSkinColor(R.color.text_02)

        return SpannableStringBuilder()
            .appendSpanned(left, ForegroundColorSpan(leftCorlor))
            .appendSpanned(cellStr, ForegroundColorSpan(cellColor), StyleSpan(Typeface.BOLD))
            .appendSpanned(right, ForegroundColorSpan(leftCorlor))
    }

    /** Appends [text] with every span in [spans] over it. */
    private fun SpannableStringBuilder.appendSpanned(text: String, vararg spans: Any): SpannableStringBuilder {
        // start is captured before appending so that each span covers only the new text.
        // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing over text appended later.
        val start = length
        append(text)
        spans.forEach { setSpan(it, start, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }

    private fun pickRandomString(resIds: Array<Int>?): String {
        if (resIds == null) return ""
        val idCount = resIds.size
        // nextInt already returns a value in 0 until idCount, so the remainder leaves it
        // unchanged.
        val draw = Random().nextInt(idCount).let {
            it.rem(idCount)
        }
        // A resource lookup failure gives an empty string instead of an exception, so the caller
        // can still build a text.
        return runCatching {
            val resId = resIds.getOrNull(draw) ?: return@runCatching ""
            App.instance().getString(resId)
        }.getOrDefault("")
    }

    /**
     * 形容词，17选1
     */
    private fun pickRelaxingAdjective(): String {
        // The index is drawn with nextInt(17), so it falls in 0..16 and matches the 17 entries of
        // the array.
        return getStringRes(
            arrayOf(
                R.string.skip_adjective_relaxing,      // 1. Relaxing 舒缓的
                R.string.skip_adjective_bright,        // 2. Bright 明亮的
                R.string.skip_adjective_soothing,      // 3. Soothing 安抚人心的
                R.string.skip_adjective_serene,        // 4. Serene 宁静的
                R.string.skip_adjective_flow,          // 5. Flow 畅通的
                R.string.skip_adjective_tranquil,      // 6. Tranquil 平静的
                R.string.skip_adjective_gentle,        // 7. Gentle 柔和的
                R.string.skip_adjective_harmonious,    // 8. Harmonious 和谐的
                R.string.skip_adjective_cozy,          // 9. Cozy 舒适的
                R.string.skip_adjective_pleasant,      // 10. Pleasant 愉悦的
                R.string.skip_adjective_delightful,    // 11. Delightful 令人愉悦的
                R.string.skip_adjective_joyful,        // 12. Joyful 快乐的
                R.string.skip_adjective_blissful,      // 13. Blissful 幸福的
                R.string.skip_adjective_positive,      // 14. Positive 积极的
                R.string.skip_adjective_peaceful,      // 15. Peaceful 和平的
                R.string.skip_adjective_balanced,      // 16. Balanced 均衡的
                R.string.skip_adjective_balanced       // 17. Balanced 均衡的
            )[Random().nextInt(17) % 17]
        )
    }

    /**
     * The first-completion descriptions, used when version161CompleteCount is 1 for a user whose
     * isVersionReleased check is true.
     */
    private fun pickNum11Desc(): String {
        return pickRandomString(
            arrayOf(
                R.string.skip_desc_num1_1_1,
                R.string.skip_desc_num1_1_2,
                R.string.skip_desc_num1_1_3
            )
        )
    }

    /**
     * The first-of-the-day descriptions, used when today's count is 1 for a user whose
     * isVersionReleased check is false.
     */
    private fun pickNum12Desc(): String {
        return pickRandomString(
            arrayOf(
                R.string.skip_desc_num1_2_1,
                R.string.skip_desc_num1_2_2,
                R.string.skip_desc_num1_2_3
            )
        )
    }

    /**
     * The first-evening descriptions, chosen when complete2124Count is exactly 1.
     */
    private fun pickNum21Desc(): String {
        return pickRandomString(
            arrayOf(
                R.string.skip_desc_num2_1_1,
                R.string.skip_desc_num2_1_2,
                R.string.skip_desc_num2_1_3
            )
        )
    }

    /**
     * The repeat-evening descriptions, chosen for any other complete2124Count inside the evening
     * window.
     */
    private fun pickNum22Desc(): String {
        return pickRandomString(
            arrayOf(
                R.string.skip_desc_num2_2_1,
                R.string.skip_desc_num2_2_2,
                R.string.skip_desc_num2_2_3
            )
        )
    }

    /**
     * Used for pictures whose categories include "zen", together with the zen adjective or the
     * count-based title.
     */
    private fun pickZenDesc(): String {
        return pickRandomString(
            arrayOf(
                R.string.skip_desc_num4_1_1,
                R.string.skip_desc_num4_1_2,
                R.string.skip_desc_num4_1_3
            )
        )
    }

    /**
     * The default descriptions when no earlier rule in the priority order applies.
     */
    private fun pickNum51Desc(): String {
        return pickRandomString(
            arrayOf(
                R.string.skip_desc_num5_1_1,
                R.string.skip_desc_num5_1_2,
                R.string.skip_desc_num5_1_3
            )
        )
    }

    /**
     * 规范英文序数后缀：1st/2nd/3rd/4th，并处理 11/12/13 的特殊性。
     */
    fun formatOrdinal(count: Int): String {
        return runCatching {
            // Any count whose last two digits are 11, 12 or 13 counts as a teen. For example, 111
            // and 112 take the "th" format. abs keeps the last digits positive for negative
            // counts.
            val ten = abs(count) % 10
            val isTeen = abs(count) % 100 in 11..13
            val isFirst = ten == 1 && !isTeen
            val isSecond = ten == 2 && !isTeen
            val isThird = ten == 3 && !isTeen

            // Example: 1, 21 and 101 take "st", 22 takes "nd", 23 takes "rd", 11 and 112 take
            // "th", and 24 takes "th" from the last else branch.
            val format = if (isTeen) {
                getStringRes(R.string.skip_count_today_th)
            } else if (isFirst) {
                getStringRes(R.string.skip_count_today_st)
            } else if (isSecond) {
                getStringRes(R.string.skip_count_today_nd)
            } else if (isThird) {
                getStringRes(R.string.skip_count_today_rd)
            } else {
                getStringRes(R.string.skip_count_today_th)
            }
            // The template receives the original count, so a negative count keeps its sign even
            // though the suffix was chosen from its absolute value. A format failure gives an
            // empty string.
            String.format(format, count)
        }.getOrDefault("")
    }
}
