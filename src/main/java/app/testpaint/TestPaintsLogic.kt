/*
 * Adds at most one test-paint image per day to a library list, counting days since first launch.
 * appendTestPaintsToResult either reuses the image cached in SharedPrefs on a day already marked,
 * or picks a random candidate missing from both image tables. It inserts that candidate and stores
 * it together with the day. saveTestPaint writes the day marker and the cached JSON together, so
 * hasRequestedToday and loadCachedTestPaint stay in step.
 */
package app.testpaint

import android.text.TextUtils
import app.codec.insertSafely
import app.database.DatabaseHolder
import com.minovex.base.baseutils.JsonUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.timestamp.UserTimestamp
import com.minovex.bussiness.library.entity.ImgEntityList
import com.minovex.bussiness.library.viewmodel.LibraryViewModel
import kotlin.collections.randomOrNull
import logging.AppLogger

object TestPaintsLogic {

    private const val LAST_REQUEST_DAY = "test_paint_last_request_day"
    private const val KEY_TEST_IMG_DATA = "test_img_data"

    private fun hasRequestedToday(): Boolean {
        val currentDay = UserTimestamp.getDaysSinceFirstLaunch()
        // This is true only when the stored day equals today's count, so the cached image goes
        // stale on the next day.
        return SharedPrefs.getInt(LAST_REQUEST_DAY, -1) == currentDay
    }

    private fun addTestPaintToResult(result: MutableList<ImgEntityList>, img: ImgEntityList) {
        img.testPaint = true
        img.dataFrom = 2
        // When unfinishedPicPair's second value is non-negative, entries with the same image id
        // are removed first so the image isn't listed twice. Null ids match each other here.
        if (LibraryViewModel.Helper.unfinishedPicPair.second >= 0) {
            result.removeAll { it.imgEntity?.id == img.imgEntity?.id }
        }
        result.insertSafely(5, img)
    }

    private fun loadCachedTestPaint(): ImgEntityList? {
        if (!hasRequestedToday()) return null
        // Bad or missing JSON is caught and treated as having no cached image.
        return try {
            val bodyStr = SharedPrefs.getString(KEY_TEST_IMG_DATA)
            AppLogger.debug("[TestPaints]", bodyStr)
            JsonUtils.getGson().fromJson(bodyStr, ImgEntityList::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun saveTestPaint(testPaint: ImgEntityList) {
        val json: String = JsonUtils.toJson(testPaint)
        // If serialization yields empty text, the day marker is not saved either, so a later call
        // today can pick again.
        if (TextUtils.isEmpty(json)) return
        saveLastRequestDay()
        SharedPrefs.putString(KEY_TEST_IMG_DATA, json)
    }

    suspend fun appendTestPaintsToResult(testPaints: List<ImgEntityList>?, result: MutableList<ImgEntityList>) {
        // On a day already served, the incoming list is ignored. Even if the cache fails to load,
        // the method returns without choosing a new image.
        if (hasRequestedToday()) {
            val cached = loadCachedTestPaint()
            if (cached != null) {
                addTestPaintToResult(result, cached)
            }
            return
        }
        if (testPaints.isNullOrEmpty()) return

        // Only images that pass both database checks are candidates.
        val eligible = testPaints.filter { el ->
            el.imgEntity?.let { ent ->
                val stateDao = DatabaseHolder.instance.database.imgStateDao()
                // An image is a candidate only if it has no state row and no detail record.
                // Entries whose imgEntity is null are dropped.
                if (stateDao.checkImageNotExists(ent.id)) {
                    val recordDao = DatabaseHolder.instance.database.imgDetailDao()
                    recordDao.findById(ent.id) == null
                } else false
            } ?: false
        }
        // When no candidate exists, the method returns without changing result or storing the day.
        val selected = eligible.randomOrNull() ?: return
        addTestPaintToResult(result, selected)
        saveTestPaint(selected)
    }

    fun canRequestToday(): Boolean = !hasRequestedToday()

    private fun saveLastRequestDay() {
        SharedPrefs.putInt(LAST_REQUEST_DAY, UserTimestamp.getDaysSinceFirstLaunch())
    }
}
