/*
 * Keeps picture completion counts and a mode flag in one process-wide object. initData loads the
 * daily count from preferences and the total from the database in the background. After that,
 * onPicCompleted updates both counts and a per-version counter kept in preferences.
 */
package beltavo

import app.dataclear.AppScopes
import app.database.DatabaseHolder
import app.library.LoggingExceptionHandler
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.bussiness.common.timestamp.UserTimestamp
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Suppress("VariableNaming")
object PicComCountHelper {


    /**
     * Null until setMode is called, so isAldaTix reports false before then.
     */
    @Volatile
    private var mode: String? = null

    @Volatile
    var completeCount = 0

    @Volatile
    var todayCompleteCount = 0

    /**
     * 记录版本使用次数
     */
    private fun recordVersion(version: String) {
        // Only this one version string is counted; getVersionCount reads any version's key and
        // returns 0 if unset.
        if (version == "1.83.1") {
            val versionCountKey = "version_count_${version}"
            SharedPrefs.putInt(versionCountKey, SharedPrefs.getInt(versionCountKey, 0) + 1)
        }
    }

    /**
     * 记录当天完成图案次数
     */
    private fun updateTodayCount() {
        val lastDay = SharedPrefs.getInt("today_complete_count_day", 0)
        // Days are counted since first launch: stored day 5 with count 3 gives 4 on day 5, while
        // day 6 stores 6 and restarts at 1.
        if (UserTimestamp.getDaysSinceFirstLaunch() == lastDay) {
            val tmp = SharedPrefs.getInt("today_complete_count", 0)
            todayCompleteCount = tmp + 1
        } else {
            SharedPrefs.putInt("today_complete_count_day", UserTimestamp.getDaysSinceFirstLaunch())
            todayCompleteCount = 1
        }
        SharedPrefs.putInt("today_complete_count", todayCompleteCount)
    }

    /**
     * 增加完成次数
     */
    fun onPicCompleted() {
        // The total is kept only in memory; initData recounts it from the database.
        completeCount++
        updateTodayCount()
        recordVersion("1.83.1")
    }

    /**
     * 获取指定版本的使用次数
     */
    fun getVersionCount(version: String): Int {
        val versionCountKey = "version_count_${version}"
        return SharedPrefs.getInt(versionCountKey, 0)
    }

    fun initData() {
        AppScopes.appScope.launch(LoggingExceptionHandler(CoroutineExceptionHandler) + Dispatchers.Default) {
            todayCompleteCount = SharedPrefs.getInt("today_complete_count", 0)
            completeCount = DatabaseHolder.instance.database.imgDetailDao().countCompleted()
        }
    }

    fun setMode(isAldaTix: Boolean) {
        mode = if (isAldaTix) "ZEN_LIFE" else "PAINT"
    }

    fun isAldaTix(): Boolean {
        return mode == "ZEN_LIFE"
    }

    fun resetTodayCount() {
        todayCompleteCount = 0
    }
}
