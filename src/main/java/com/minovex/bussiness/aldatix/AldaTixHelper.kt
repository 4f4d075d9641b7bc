/*
 * Tracks completion of the AldaTixContent cards found in a list of binding items and publishes the
 * results through two LiveData fields: the ids of cards touched by an image change event, and a
 * completed-card count. collectAldaTixContents must run before events have any effect. It
 * registers a permanent observer on EventDispatcher.imgChangeEventsLiveData and fills the shared
 * card set. Each event then starts a calculateCompleteCard pass on the main dispatcher, which
 * moves heavier work to Dispatchers.Default. The file also builds card sizes, colors and progress
 * drawables, and saves activity records through the activity record DAO on IO.
 */
package com.minovex.bussiness.aldatix

import android.graphics.Color
import android.graphics.drawable.ClipDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.view.Gravity

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

import app.abtest2.AbTestHelper
import app.dataclear.AppScopes
import app.database.DatabaseHolder
import app.altevel.ReportingExceptionHandler
import app.altevel.lazyNone
import app.altevel.toPxFloat
import app.altevel.toPxInt
import app.model.AldaTixChangeEvent
import app.screen.ScreenOrientation

import anim.getSkinColor

import beltavo.EventDispatcher

import com.minovex.App
import com.minovex.base.baseutils.ScreenUtil
import com.minovex.bussiness.active.ActivityRecordData
import com.minovex.bussiness.color.entity.ImgDetailEntity
import com.minovex.bussiness.common.event.ColorImgChangeEvent
import com.minovex.bussiness.common.uikit.recyclerview.BindingItem
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.bussiness.library.aldatix.AldaTixCardItem
import com.minovex.bussiness.aldatix.bean.AldaTixContent

import happy.paint.coloring.color.number.R

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object AldaTixHelper {

    /**
     * Each call builds a new shape with eight equal radii, an x and y value for each of the four
     * corners, all 10 dp in pixels. With no inner rectangle the shape is fully filled.
     */
    private fun createRoundRectShape(): RoundRectShape = toPxFloat(10).let {
        RoundRectShape(
            floatArrayOf(it, it, it, it, it, it, it, it),
            null,
            null
        )
    }

    /**
     * Cards are added only by collectAldaTixContents and read only through snapshots in
     * calculateCompleteCard; HashSet equality drops duplicates.
     */
    private val aldaTixContents = HashSet<AldaTixContent>()
    /**
     * Written with postValue, so several quick updates can merge into the one value observers
     * receive.
     */
    val completedPaintsLiveData = MutableLiveData<AldaTixChangeEvent>()
    /**
     * Set with value directly, which is valid because the coroutine that writes it runs on
     * Dispatchers.Main.
     */
    val completeCountLiveData = MutableLiveData<Int>()
    private var registered = false

    /**
     * A single stored instance, so the observer is registered once and every event starts one
     * calculateCompleteCard pass.
     */
    private val imgChangeObserver = Observer<ColorImgChangeEvent> { calculateCompleteCard(it) }
    /**
     * Computed once on first read: 36 dp for "small", 64 dp for "large", otherwise 10 dp, each
     * converted to pixels.
     */
    val cardSize: Int by lazyNone {
        when (App.resolveDeviceLevel()) {
            "small" -> 36.toPxInt()
            "large" -> 64.toPxInt()
            else -> 10.toPxInt()
        }
    }
    /**
     * Picked once by device level like cardSize, and also passed through toPxInt.
     */
    val spanCount: Int by lazyNone {
        when (App.resolveDeviceLevel()) {
            "small" -> 12.toPxInt()
            "large" -> 16.toPxInt()
            else -> 6.toPxInt()
        }
    }


    /**
     * The code is the A/B integer minus one, so the feature is on only when that integer is at
     * least 1; for example 0 gives -1 and disables it.
     */
    fun isAldaTixEnabled(): Boolean = getAldaTixCode() >= 0


    fun getAldaTixCode() = AbTestHelper.getInt("zen_life") - 1

    /**
     * The mere presence of the hide key hides the feature, whatever its value.
     */
    fun isAldaTixVisible(): Boolean {
        return isAldaTixEnabled() && !AbTestHelper.hasKey("lib_list_hide_aldatix")
    }

    private fun registerEventListener() {
        if (!registered) {
            registered = true
            EventDispatcher.imgChangeEventsLiveData.observeForever(imgChangeObserver)
        }
    }

    /**
     * Returns true whenever the event names one of this card's paints, even for an event type it
     * ignores, and false when the card has no id list. Restart and delete both remove the paint;
     * completion events mark paints and, once the whole card is complete, recompute local paints
     * off the main thread.
     */
    private suspend fun updateAldaTixContent(
        event: ColorImgChangeEvent,
        aldaTixContent: AldaTixContent
    ): Boolean {
        val paintIdList = aldaTixContent.paintIdList ?: return false
        // Example: paintIdList [a, b], event.id "c", event.ids [b] gives a match through ids.
        if (paintIdList.contains(event.id) || event.ids?.any { paintIdList.contains(it) } == true) {
            when (event.type) {
                "gallery_restart" -> {
                    aldaTixContent.deletePaint(event.id)
                }
                "gallery_delete" -> {
                    aldaTixContent.deletePaint(event.id)
                }
                "color_complete" -> {
                    aldaTixContent.completePaint(event.id)
                    if (aldaTixContent.isComplete) {
                        withContext(Dispatchers.Default) {
                            aldaTixContent.calculateLocalPaints()
                        }
                    }
                }

                "color_sync_remote_complete" -> {
                    val ids = event.ids
                    if (ids != null) {
                        // Passes every id in the event to completePaint, including ids outside
                        // this card's list.
                        aldaTixContent.completePaint(*ids.toTypedArray())
                        if (aldaTixContent.isComplete) {
                            withContext(Dispatchers.Default) {
                                aldaTixContent.calculateLocalPaints()
                            }
                        }
                    }
                }
            }
            return true
        }
        return false
    }


    /**
     * Does nothing while the feature is off. With a null event it only recounts.
     */
    fun calculateCompleteCard(event: ColorImgChangeEvent? = null) {
        if (!isAldaTixEnabled()) {
            return
        }
        AppScopes.appScope.launch(Dispatchers.Main) {
            // Snapshot taken before any suspension, so cards added by collectAldaTixContents
            // meanwhile don't disturb this pass.
            val list = aldaTixContents.toList()
            if (event != null) {
                // Keeps each card id once, in encounter order; cards without an id are not
                // reported.
                val idSet = LinkedHashSet<String>()
                list.forEach {
                    if (updateAldaTixContent(event, it)) {
                        it.id?.let { id -> idSet.add(id) }
                    }
                }
                if (idSet.isNotEmpty()) {
                    completedPaintsLiveData.postValue(AldaTixChangeEvent(idSet))
                }
            }

            // Adds what countNotIn returns for the collected card ids to the number of complete
            // cards. Cards are deduplicated by id first, keeping the first one, so two complete
            // cards sharing an id count once.
            val count = withContext(Dispatchers.Default) {
                DatabaseHolder.instance.database.activityRecordDao()
                    .countNotIn(list.mapNotNull { it.id }) + list.distinctBy { it.id }.count { it.isComplete }
            }
            completeCountLiveData.value = count
        }
    }

    /**
     * Searches in a circle starting just after curImgId, so the current paint is checked last. A
     * paint missing from paintState counts as unfinished, and only a null id is skipped. Example:
     * ids [a, b, c], current b, c complete, a not: the result is (a, entity 0). If all are
     * complete it returns Pair(null, null). It returns null for non-AldaTixContent input, empty
     * lists or state, an unknown current id, or any thrown error.
     */
    fun findNextUnfinishedPaint(curImgId: String?, activityContent: Any?): Pair<String?, ImgEntityList?>? {
        return try {
            val aldaTixContent = activityContent as? AldaTixContent
            aldaTixContent?.let { content ->
                if (content.paintIdList.isNullOrEmpty() || content.paintState.isNullOrEmpty()) {
                    null
                } else {
                    val paintIdList = content.paintIdList!!
                    val size = paintIdList.size
                    var initIndex = paintIdList.indexOf(curImgId)
                    if (initIndex < 0) null
                    else {
                        var nextImgId: String? = null
                        var nextImgEntity: ImgEntityList? = null
                        for (i in 0 until size) {
                            initIndex++
                            val index = initIndex % size
                            val id = paintIdList.getOrNull(index)
                            val isComplete = id?.let {
                                content.paintState!![it] ?: false
                            } ?: continue
                            if (!isComplete) {
                                nextImgId = id
                                // Looks up the entity by the same index, so imgEntityList is read
                                // as parallel to paintIdList; a shorter list yields null.
                                nextImgEntity = content.imgEntityList?.getOrNull(index)
                                break
                            }
                        }
                        Pair(nextImgId, nextImgEntity)
                    }
                }
            }
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * Tablet landscape uses 30% of the width, capped at 53% of the screen height; tablet portrait
     * uses 50%; phones use 80%, e.g. 1080 gives 864.
     */
    fun calculateCardWidth(width: Int? = null): Float {
        val screenWidth = width ?: ScreenUtil.width
        return if (App.isTablet()) {
            if (ScreenOrientation.isLandscape()) {
                (screenWidth * 0.3f).coerceAtMost(ScreenUtil.height * 0.53f)
            } else {
                screenWidth * 0.5f
            }
        } else {
            screenWidth * 0.8f
        }
    }

    /**
     * The layer ids let a ProgressBar find its track and fill. The ClipDrawable shows the fill
     * from the start edge in proportion to its level.
     */
    fun createProgressDrawable(colorStr: String?): LayerDrawable {
        val color = parseColorOrDefault(colorStr)
        val background = ShapeDrawable(createRoundRectShape()).apply {
            paint.color = getSkinColor(R.color.text_05)
        }
        val progress = ShapeDrawable(createRoundRectShape()).apply {
            paint.color = color
        }
        val d = LayerDrawable(
            arrayOf<Drawable>(
                background,
                ClipDrawable(progress, Gravity.START, ClipDrawable.HORIZONTAL)
            )
        )
        // setId refers to layers by index, in the order of the array above.
        d.setId(0, android.R.id.background)
        d.setId(1, android.R.id.progress)
        return d
    }


    fun createGradientDrawable(startColor: String?, endColor: String?): GradientDrawable {
        return GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(
                parseColorOrDefault(startColor),
                parseColorOrDefault(endColor)
            )
        )
    }


    /**
     * A null, empty or unparseable string, which makes Color.parseColor throw, falls back to the
     * default resource color.
     */
    fun parseColorOrDefault(colorStr: String?): Int =
        try {
            if(colorStr.isNullOrEmpty()) {
                App.instance().resources.getColor(R.color.zen_life_default_color)
            }else {
                Color.parseColor(colorStr)
            }
        }catch (e: Throwable) {
            App.instance().resources.getColor(R.color.zen_life_default_color)
        }

    /**
     * Marks the paint unfinished and saves with the default arguments: updateTime 0, no added time
     * or colors, status 2.
     */
    fun resetActivityPaint(data: ImgDetailEntity) {
        if (isAldaTixEnabled() && !data.relatedActivityId.isNullOrEmpty()) {
            if (data.activityContent is AldaTixContent) {
                (data.activityContent as? AldaTixContent)?.paintState?.put(data.id, false)
                saveActivityProgress(data.relatedActivityId)
            }
        }
    }

    /**
     * 保存活动进度
     */
    fun saveActivityProgress(
        activityId: String?,
        activeData: ActivityRecordData? = null,
        updateTime: Long = 0L,
        cosTime: Int = 0,
        onceColorCompleteCount: Int = 0,
        activeState: Int = 2
    ) {
        if (activityId.isNullOrEmpty()) {
            return
        }
        // Runs on IO, and any failure goes to ReportingExceptionHandler.
        GlobalScope.launch(ReportingExceptionHandler + Dispatchers.IO) {
            val activeData = activeData
                ?: DatabaseHolder.instance.database.activityRecordDao().findById(activityId)
            // Adds to the existing totals, e.g. paintDuration 120 plus cosTime 30 gives 150.
            // status is set on the copy after copy() returns. A new record stores its creation
            // time in seconds.
            val activeDataNew = activeData?.let {
                it.copy(
                    lastModifiedTime = updateTime,
                    paintDuration = (it.paintDuration ?: 0L) + cosTime,
                    paintColorCount = (it.paintColorCount ?: 0) + onceColorCompleteCount
                ).also { data ->
                    data.status = activeState
                }
            } ?: ActivityRecordData(
                id = activityId,
                type = "ZEN_LIFE",
                createdTime = System.currentTimeMillis() / 1000,
                lastModifiedTime = updateTime,
                paintDuration = cosTime.toLong(),
                paintColorCount = onceColorCompleteCount
            ).also {
                it.status = activeState
            }
            DatabaseHolder.instance.database.activityRecordDao().save(activeDataNew)
        }
    }

    /**
     * 收集所有的禅活动附属content
     */
    fun collectAldaTixContents(list: List<BindingItem<*, *>>) {
        // Nothing is registered or collected while the feature is off. Otherwise the observer is
        // registered first, then each card item's activityInfo is added.
        if (!isAldaTixEnabled()) {
            return
        }
        registerEventListener()
        list.forEach {
            if (it is AldaTixCardItem) {
                it.cardData?.activityInfo?.let { content ->
                    aldaTixContents.add(content)
                }
            }
        }
    }
}
