/*
 * Loads daily picture content from NetService, either one day's list or a whole month's date
 * range, and rewrites the first image of each entry with thumbnail sizes and saved colouring state
 * from the local database. Month results are kept in monthDailyDataCache, keyed by their date
 * range. After each month load is published to dailyListState, updateMonthCompletedData reads a
 * snapshot of that cache, finds which first images have a stored state row, and publishes their
 * dates to monthCompletedState. Each month or completion update cancels the previous job of its
 * kind, so a stale request never publishes after a newer one starts.
 */
package daily.viewmodel

import android.icu.util.Calendar
import android.text.TextUtils
import android.util.ArrayMap
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import anim.resourceLiveData
import app.codec.ExceptionReporter
import app.colorlist.ImageUrls
import app.date.CivilDate
import app.date.YearMonth
import app.database.DatabaseHolder
import beltavo.StoragePaths
import com.minovex.App
import com.minovex.base.baseutils.DateUtils
import com.minovex.bussiness.NetService
import com.minovex.bussiness.color.entity.ImgStateEntity
import com.minovex.bussiness.daily.entity.DailyContent
import com.minovex.bussiness.daily.entity.DailyEntity
import com.minovex.bussiness.library.entity.ImgEntity
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import com.minovex.framework.BaseViewModel
import daily.DailyCalendarFragment
import happy.paint.coloring.color.number.R
import java.util.Collections
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import resource.Resource
import resource.ResourceBuilder

class DailyViewModel : BaseViewModel() {

    /**
     * Cancelled and replaced on every updateMonthCompletedData call, and cleared in onCleared.
     */
    private var monthCompletedJob: Job? = null
    private var monthDailyJob: Job? = null

    /**
     * Written on the IO dispatcher and snapshotted in updateMonthCompletedData, hence the
     * synchronized wrapper. A stored null reads back the same as a missing key, so a month whose
     * fetch returned nothing is fetched again next time.
     */
    private val monthDailyDataCache: MutableMap<String, DailyEntity?> = Collections.synchronizedMap(HashMap())

    val dailyListState: BaseViewModel.ValueLiveData<Resource> = createEmptyValueLiveData()
    val monthCompletedState: BaseViewModel.ValueLiveData<Set<CivilDate>> = createEmptyValueLiveData()

    override fun onCleared() {
        monthCompletedJob?.cancel()
        monthCompletedJob = null
        monthDailyJob?.cancel()
        monthDailyJob = null
    }

    /**
     * isRefresh lets observers of a single-day load tell a refresh from an ordinary load; month
     * loads always pass false.
     */
    data class DailyListResource(
        val data: DailyEntity?,
        val isRefresh: Boolean
    ) : ResourceBuilder<DailyEntity?>(data)


    /**
     * isLocal selects the "only-if-cached" policy, so only a cached network response is used;
     * otherwise "normal" allows a real request.
     */
    fun getDailyList(time: String, isLocal: Boolean, isRefresh: Boolean) {
        launchData({
            DailyListResource(it, isRefresh)
        }) {
            try {
                val response = NetService.instance
                    .getDailyList(time, if (isLocal) "only-if-cached" else "normal")

                val entity = response?.data

                val detailList = mutableListOf<ImgEntity>()

                entity?.content?.forEach { item ->
                    if (item.detail.isNotEmpty()) {
                        detailList.add(item.detail[0])
                    }
                }

                // States are looked up only for each entry's first detail image, the same image
                // that applyImageState edits.
                val stateMap = LibraryViewModel.Helper.buildImageStateMapFromEntities(detailList)

                // On a refresh, only the entry at index 0 gets the larger detail-size thumbnail;
                // all others use the grid size.
                entity?.content?.forEachIndexed { index, dailyContent ->
                    DailyImageUtils.applyImageState(dailyContent, stateMap, isRefresh && (index == 0))
                }

                entity
            } catch (e: Exception) {
                null
            }
        }
    }

    // ==========================================
    //               月历数据逻辑
    // ==========================================

    fun updateMonthCompletedData() {
        monthCompletedJob?.cancel()
        // Iterating a synchronized map's values needs the map's lock, so a copy is taken under it
        // before the flow runs on IO.
        val cachedMonths = synchronized(monthDailyDataCache) { monthDailyDataCache.values.toList() }
        monthCompletedJob = flow {
            val dailyContents = ArrayList<DailyContent>()
            cachedMonths.forEach { data ->
                dailyContents.addAll(data?.content ?: emptyList())
            }

            // image id -> daily date string
            val res = dailyContents.associate { content ->
                content.detail.firstOrNull()?.id to content.daily
            }

            val set = if (res.isNotEmpty()) {
                val calendar = Calendar.getInstance()
                DatabaseHolder.instance.database.imgStateDao()
                    .findByIds(res.keys.toList().filterNotNull())
                    ?.mapNotNull { state ->
                        res[state?.id]?.let { dateStr ->
                            calendar.timeInMillis = DateUtils.parseDateMillis(dateStr) ?: return@let null
                            CivilDate(calendar)
                        }
                    }
                    ?.toSet() ?: emptySet()
            } else emptySet()
            emit(set)
        }
            .catch { e ->
                ExceptionReporter.reportException(e)
            }
            .flowOn(Dispatchers.IO)
            .onEach {
                // flowOn only moves the upstream to IO. This setter runs in viewModelScope's
                // context.
                monthCompletedState.setMutableValue(it)
            }
            .launchIn(viewModelScope)
    }

    fun updateMonthDailyData(month: YearMonth, isLocal: Boolean) {
        monthDailyJob?.cancel()

        monthDailyJob = resourceLiveData(
            context = viewModelScope.coroutineContext,
            successResource = { DailyListResource(it, false) }
        ) {
            val calendar = Calendar.getInstance()
            // The calendar is moved to the requested month so that year, month and the actual day
            // bounds below refer to it.
            month.applyToCalendar(calendar)

            val first = calendar.getActualMinimum(Calendar.DATE)
            val startDate = String.format(
                Locale.US,
                "%04d-%02d-%02d",
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH] + 1,
                first
            )

            // the current month only runs up to today
            val last = if (month == YearMonth.getCachedCurrentMonth()) {
                CivilDate.cachedToday().day()
            } else {
                calendar.getActualMaximum(Calendar.DATE)
            }

            val endDate = String.format(
                Locale.US,
                "%04d-%02d-%02d",
                calendar[Calendar.YEAR],
                calendar[Calendar.MONTH] + 1,
                last
            )
            // The key is "[start:end]" with both dates in yyyy-MM-dd form, so a past month and the
            // current month truncated to today are cached separately.
            val key = "[$startDate:$endDate]"

            var data = monthDailyDataCache[key]
            if (data == null) {
                val networkCachePolicy = if (isLocal) {
                    "only-if-cached"
                } else {
                    "normal"
                }
                // This overload takes the end date before the start date.
                val dailyList = NetService.instance
                    .getDailyList(endDate, startDate, networkCachePolicy)
                data = dailyList?.data
                data?.let { DailyCalendarFragment.showRedPointIfNeeded(it) }

                monthDailyDataCache[key] = data
            }

            // Entries with no detail image are skipped when building the state map.
            val list = data?.content?.mapNotNull { it.detail.firstOrNull() } ?: emptyList()
            val stateMap = LibraryViewModel.Helper.buildImageStateMapFromEntities(list)
            data?.content?.forEach {
                DailyImageUtils.applyImageState(it, stateMap, false)
            }
            data
        }.asFlow()
            .catch { e -> ExceptionReporter.reportException(e) }
            .flowOn(Dispatchers.IO)
            .onEach {
                dailyListState.setMutableValue(it)
                // Each published month result triggers a recount of completed days over every
                // cached month, not only this one.
                updateMonthCompletedData()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Thumbnail sizing and state merging shared by the single-day and month loads.
     */
    companion object DailyImageUtils {

        /**
         * Computed once on first use from the application context.
         */
        private val screenWidthSupplier = lazy {
            ImageUrls.calcGridImageSize(App.instance())
        }

        /**
         * An unrecognised device level falls back to the s200 dimension.
         */
        private val detailSizeSupplier = lazy {
            when (App.resolveDeviceLevel()) {
                "small" -> {
                    App.instance().resources.getDimensionPixelOffset(R.dimen.s320)
                }
                "large" -> {
                    App.instance().resources.getDimensionPixelOffset(R.dimen.s400)
                }
                else -> {
                    App.instance().resources.getDimensionPixelOffset(R.dimen.s200)
                }
            }
        }

        private fun getScreenWidthSize(): Int = screenWidthSupplier.value

        private fun getDetailImageSize(): Int = detailSizeSupplier.value

        /**
         * Does nothing when data.detail is empty; otherwise only detail[0] is read and changed.
         */
        fun applyImageState(data: DailyContent, imageMap: ArrayMap<String, ImgStateEntity>, forDetail: Boolean = false) {
            if (data.detail.isEmpty()) return
            data.detail[0].resource?.let {
                // A missing thumbnail is resized as an empty string, at detail size for the
                // refreshed first entry and at grid size otherwise.
                it.thumbnail = ImageUrls.resizeUrlSquare(it.thumbnail?:"", if (forDetail) getDetailImageSize() else getScreenWidthSize() )
            }
            // Starts as the resized thumbnail, and is replaced below only when a saved state
            // exists.
            data.detail[0].resource?.showThumbnail = data.detail[0].resource?.thumbnail ?: ""

            data.detail[0].releation?.let {
                val category = it.category
                // The category list is cast to MutableList and tagged "DAILY" once, so repeated
                // calls don't add duplicates.
                if (category != null && !category.contains("DAILY")) {
                    (category as MutableList<String>).add("DAILY")
                }
            }

            val entity = imageMap[data.detail[0].id]
            if (entity != null) {
                data.detail[0].resource?.let {
                    it.complete_url = ImageUrls.resizeUrlSquare(entity.compete_url?:"", getScreenWidthSize())
                    it.progress = entity.progress
                }
                val thumbnailFile = StoragePaths.animThumb(data.detail[0].id)
                data.detail[0].resource?.let {
                    // Display priority: an existing local thumbnail file, then the completed image
                    // URL when progress reached 100 and that URL is non-empty, then the plain
                    // thumbnail.
                    if (thumbnailFile.exists()) {
                        it.showThumbnail = thumbnailFile.absolutePath
                    } else {
                        if (entity.progress >= 100f
                            && !TextUtils.isEmpty(it.complete_url)) {
                            it.showThumbnail = it.complete_url ?: ""
                        } else {
                            it.showThumbnail = it.thumbnail ?: ""
                        }
                    }
                }
            }
        }
    }
}
