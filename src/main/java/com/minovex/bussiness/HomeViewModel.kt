/*
 * Holds the mutable state the home screens share: the current image with its pan, zoom and view
 * mode, a finish snapshot, the colour selection, topic paging, and a LiveData flag for the
 * achievement hint. Each reset method puts one group of fields back to its declared defaults.
 * getDailyTop loads the daily list on the IO dispatcher. After a network load made while the app
 * is in the background, it also preloads the first daily thumbnail.
 */
package com.minovex.bussiness

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import anim.mainHandler
import app.altevel.toPxInt
import app.model.ShowOption
import app.colorlist.ImageUrls
import app.core.MainApplication
import app.date.CivilDate
import app.image2.ImageLoader
import beltavo.EventDispatcher
import com.minovex.App
import com.minovex.bussiness.collect.entity.SubTopic
import com.minovex.bussiness.daily.entity.DailyEntity
import com.minovex.bussiness.library.entity.ImgEntity
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import com.minovex.framework.BaseViewModel
import com.minovex.framework.RootApplication
import com.minovex.paintcolor.entity.ColorData
import daily.DailyCalendarFragment
import achievement4.AchievementEntrance
import achievement4.AchievementManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger
import transform.ImageTransform

class HomeViewModel : BaseViewModel() {

    /**
     * The value is assigned with setValue, which LiveData permits only on the main thread, so
     * refreshHintVisibility posts the assignment through mainHandler.
     */
    val hintVisible = MutableLiveData<Boolean>()

    var imagePath: String? = null
    var payload: Any? = null
    /**
     * resetCommonState restores this default of "library_scr".
     */
    var entrySource: String? = "library_scr"
    var colorLabel: String? = null
    var extra: Any? = null

    var offsetX: Float = 0F
    var offsetY: Float = 0F
    var zoom: Float = 1F
    var viewMode: String = "NORMAL"

    var finishBitmap: Bitmap? = null
    var colorData: ColorData? = null
    var finishOffsetX = 0F
    var finishOffsetY = 0F
    var finishWidth = 0
    var finishHeight = 0

    var colorId: String? = null
    var colorName: String? = null
    var colorProgress: Float = 0F
    var colorSelected = true

    var subTopic: SubTopic? = null
    var topicPage: Int = 0
    var topicCount: Int = 0
    var topicName: String? = null
    /**
     * The -1 default is also what resetTopicState restores.
     */
    var selectedTopicIndex: Int = -1

    var previewBitmap: Bitmap? = null
    var pageIndex: Int = 0
    var totalCount: Int = 0
    var selectedIndex: Int = -1
    var floatShown: Boolean = false
    var active: Boolean = true

    /**
     * Wraps the flag in a ShowOption and posts it through EventDispatcher.postFragmentChange.
     */
    fun setBannerVisible(show: Boolean) {
        EventDispatcher.postFragmentChange(
            ShowOption(
                show
            )
        )
    }

    /**
     * 刷新成就入口是否显示成就提示
     */
    fun refreshHintVisibility() {
        if (!AchievementEntrance.isAllowed) return
        mainHandler.postDelayed({
            // After 200 ms, the hint shows if at least one stage is counted and hides otherwise.
            hintVisible.value = AchievementManager.getStageCount() > 0
        }, 200)
    }

    fun clearFloatShown() {
        floatShown = false
    }

    /**
     * Resets the common, finish and colour groups in that order. Topic state, previewBitmap, page
     * counters and floatShown are left unchanged.
     */
    fun resetState(imageId: String?) {
        resetCommonState()
        resetFinishState()
        resetColorState()
    }

    fun resetTopicState() {
        subTopic = null
        topicName = null
        topicPage = 0
        topicCount = 0
        selectedTopicIndex = -1
    }

    fun resetColorState() {
        AppLogger.error("HomeViewModel", "resetColorState")
        colorId = null
        colorName = null
        colorProgress = 0F
        colorSelected = true
    }

    private fun resetCommonState() {
        AppLogger.error("HomeViewModel", "resetCommonState")
        imagePath = null
        payload = null
        entrySource = "library_scr"
        colorLabel = null
        offsetX = 0F
        offsetY = 0F
        zoom = 1F
        viewMode = "NORMAL"
    }

    private fun resetFinishState() {
        AppLogger.error("HomeViewModel", "resetFinishState")
        finishBitmap = null
        colorData = null
        this.finishOffsetX = 0F
        this.finishOffsetY = 0F
        this.finishWidth = 0
        this.finishHeight = 0
    }

    fun getDailyTop(time: String, isLocal: Boolean = true) {
        // Runs in viewModelScope on IO, so the work is cancelled when the view model is cleared.
        // isLocal selects the "only-if-cached" cache mode over "normal".
        viewModelScope.launch(context = Dispatchers.IO) {
            try {
                val entity = NetService.instance.let { service ->
                    var dailyEntity: DailyEntity? = null
                    // In offline mode the range runs from today to the first day of the current
                    // month, and the result is cached through DailyCalendarFragment.
                    if (DailyCalendarFragment.isNewCalendarEnabled) {
                        // The range is passed as strings from today to day 1 of the same month. On
                        // the 15th, for example, the second argument is the 1st of that month.
                        service.getDailyList(
                            CivilDate.today().toString(),
                            CivilDate.today().copy(day = 1).toString(),
                            if (isLocal) "only-if-cached" else "normal"
                        )?.data?.let {
                            // The red point check runs after every successful load in this branch,
                            // cached or not.
                            DailyCalendarFragment.showRedPointIfNeeded(it)
                            dailyEntity = it
                        }
                    } else {
                        service.getDailyList(time, if (isLocal) "only-if-cached" else "normal")
                            ?.data?.let { dailyEntity = it }
                    }
                    // The result is null when the response or its data is missing.
                    return@let dailyEntity
                }
                // Preloading happens only for network loads made while the app is in the
                // background. A null inBackground counts as false.
                if (!isLocal && RootApplication.inBackground == true) {
                    (entity?.content?.take(5)?.map { daily ->
                        daily.detail[0] as ImgEntity
                    } ?: emptyList()).let { LibraryViewModel.Helper.buildImageStateMapFromEntities(it) }.run {
                        // Offline mode uses the grid image size. Otherwise one of 200, 320 or 400
                        // is chosen by App.pickByDeviceLevel and converted to px.
                        val imageSize = if (DailyCalendarFragment.isNewCalendarEnabled) {
                            ImageUrls.calcGridImageSize(MainApplication.instance)
                        } else {
                            App.pickByDeviceLevel(200, 320, 400).toInt().toPxInt()
                        }
                        // Only index 0 is preloaded. Reaching index 1 returns from the whole
                        // coroutine, so at most one image is fetched.
                        entity?.content?.forEachIndexed { index, daily ->
                            if (index < 1) {
                                val entry = daily.detail[0] as ImgEntity
                                val url = entry.resource?.thumbnail ?: ""
                                val actualSrc =
                                    ImageUrls.resizeUrlSquare(url, imageSize)
                                // Images already in the state map are not preloaded again.
                                if (!this.containsKey(entry.id)) {
                                    val progress = entry.resource?.progress ?: 0F
                                    // Preloads a square of imageSize on each side, drawn through
                                    // ImageTransform with the entry's progress, which defaults to
                                    // 0.
                                    ImageLoader.loadDrawable(
                                            App.instance(),
                                            actualSrc
                                        )
                                        .override(imageSize, imageSize)
                                        .transform(ImageTransform(progress))
                                        .preload(imageSize, imageSize)
                                }
                            } else {
                                return@launch
                            }
                        }
                    }
                }
            } catch (ignored: Exception) {
                // Loading errors are ignored
            }
        }
    }


}
