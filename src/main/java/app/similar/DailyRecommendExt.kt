/*
 * Fetches the daily list for the last 100 days. It drops entries whose ids the image-state DAO
 * returns, along with the source paint itself, and returns up to 30 of the newest entries as
 * recommendations. Empty outcomes and failures are reported through SimilarImagesView.reportStatus
 * with a status code. Any error other than coroutine cancellation is caught rather than thrown.
 * When buildDailyWithMonth is set, a second list inserts a title row whenever the month changes.
 */
package app.similar

import android.content.res.Resources
import com.minovex.base.baseutils.DateUtils
import com.minovex.bussiness.NetService
import com.minovex.bussiness.daily.entity.DailyContent
import com.minovex.bussiness.daily.ui.CalendarDate
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import com.minovex.bussiness.preview.finish.SimilarImagesView
import daily.DailyCalendarFragment
import app.database.DatabaseHolder
import logging.AppLogger
import daily.viewmodel.DailyViewModel
import kotlinx.coroutines.CancellationException
import java.util.Calendar
import java.util.Locale

/**
 * Returns null whenever no entry remains, including after a caught error. Otherwise both lists
 * hold the same contents in the same newest-first order.
 */
suspend fun getDailyRecommendData(
    resources: Resources,
    paintId: String,
    buildDailyWithMonth: Boolean = false,
): DailyRecommendResult.RecommendData? {
    val endCalendar = Calendar.getInstance()
    // Locale.US keeps the digits ASCII on any device locale, and MONTH is zero-based, so January
    // becomes 01.
    val endDate =
        String.format(
            Locale.US,
            "%04d-%02d-%02d",
            endCalendar.get(Calendar.YEAR),
            endCalendar.get(Calendar.MONTH) + 1,
            endCalendar.get(Calendar.DAY_OF_MONTH),
        )
    val startCalendar = Calendar.getInstance()
    // Subtracting by DAY_OF_YEAR lets Calendar roll back across month and year boundaries.
    startCalendar.add(Calendar.DAY_OF_YEAR, -100)
    val startDate =
        String.format(
            Locale.US,
            "%04d-%02d-%02d",
            startCalendar.get(Calendar.YEAR),
            startCalendar.get(Calendar.MONTH) + 1,
            startCalendar.get(Calendar.DAY_OF_MONTH),
        )
    AppLogger.debug("SimilarImagesView", "endDate:$endDate,startDate:$startDate")

    val finalImgList = ArrayList<DailyContent>()
    val dailyListWithMonthTitle: ArrayList<DailyListRow> = ArrayList()

    try {
        // The end date is passed before the start date.
        val responseData = NetService.instance.getDailyList(endDate, startDate, "normal")?.data
        responseData?.let { DailyCalendarFragment.showRedPointIfNeeded(it) }

        val contentList = responseData?.content.orEmpty()
        val imageStateMap =
            LibraryViewModel.buildImageStateMapFromEntities(
                contentList.mapNotNull { it.detail.firstOrNull() },
            )
        contentList.forEach { content ->
            DailyViewModel.applyImageState(content, imageStateMap, false)
        }

        // Status "2" is reported when the content is null or empty, which includes a null
        // response.
        val noImageReason = if (responseData?.content.isNullOrEmpty()) "2" else null
        noImageReason?.let {
            SimilarImagesView.reportStatus(paintId, it)
        }

        // The map is keyed by the first detail's id, so a later content with the same id replaces
        // an earlier one, and contents without details are skipped.
        val dailyListMap = HashMap<String, DailyTimedContent>()
        val contents = responseData?.content.orEmpty()
        for (dc in contents) {
            // These fields are set before filtering, so contents that are removed later are also
            // modified.
            dc.dataFrom = 9
            dc.sourcePicId = paintId
            val timeStamp = DateUtils.parseDateMillis(dc.daily)
            val imgEntityList = dc.detail.firstOrNull() ?: continue
            dailyListMap[imgEntityList.id] = DailyTimedContent(dc, timeStamp, imgEntityList.id)
        }
        // Every id returned by filterKnownIds is removed from the map.
        dailyListMap
            .keys.toList()
            .let {
                DatabaseHolder.instance.database
                    .imgStateDao()
                    .filterKnownIds(it)
            }.forEach { existingId ->
                dailyListMap.remove(existingId)
            }
        // The source paint's own id is removed as well, in case the server returned it.
        dailyListMap.remove(paintId)
        // The list is sorted in descending order of timestamp, so the newest entry comes first.
        val sortedList =
            dailyListMap.values.toList().sortedWith { o1, o2 ->
                compareValues(o2.timeStamp, o1.timeStamp)
            }
        // Status "3" is reported only when content existed but every entry was filtered out, so it
        // never coincides with status "2".
        val noSimilarImageReason = if (sortedList.isEmpty() && !responseData?.content.isNullOrEmpty()) "3" else null
        noSimilarImageReason?.let {
            SimilarImagesView.reportStatus(paintId, it)
        }
        // Keep at most the 30 most recent entries
        val result = if (sortedList.size > 30) sortedList.subList(0, 30) else sortedList
        // Holds the month number and name of the last title added. Only the month number is
        // compared.
        var oldPair: Pair<Int, String>? = null
        result.forEach edit@{
            if (buildDailyWithMonth) {
                val calendar =
                    Calendar.getInstance().apply {
                        timeInMillis = it.timeStamp
                    }
                val month = calendar[Calendar.MONTH]
                // Because entries are sorted newest first, each month in the 100-day window gets
                // exactly one title, placed before its first entry.
                if (oldPair == null || month != oldPair!!.first) {
                    val localDate = DateUtils.getMonthName(it.timeStamp)
                        .also {
                            // Inside also, `it` is the month name string, not the outer entry.
                            oldPair = Pair(month, it)
                        }
                    dailyListWithMonthTitle.add(DailyListRow.TitleRow(localDate))
                }
            }
            // These values are written onto the shared DailyContent object, so rows in both lists
            // show them.
            val cd = CalendarDate.createFromTime(resources, it.timeStamp)
            it.dailyContent.showDay = cd.day
            it.dailyContent.showMonth = DateUtils.getMonthName(it.timeStamp)
            finalImgList.add(it.dailyContent)
            dailyListWithMonthTitle.add(DailyListRow.ContentRow(it.dailyContent))
        }
    } catch (throwable: Throwable) {
        // Cancellation is rethrown so the coroutine stops. Other errors are logged and reported as
        // status "1", and any entries already added before the error are still returned.
        if (throwable is CancellationException) throw throwable
        AppLogger.info("SimilarImagesView", { "getDailyRecommendData failed." }, throwable)
        SimilarImagesView.reportStatus(paintId, "1")
    }

    AppLogger.debug("SimilarImagesView", "finalImgList size:${finalImgList.size}")
    return when {
        finalImgList.isEmpty() -> null
        else ->
            DailyRecommendResult.RecommendData(
                dailyList = finalImgList,
                dailyListWithMonthTitle = dailyListWithMonthTitle,
            )
    }
}
