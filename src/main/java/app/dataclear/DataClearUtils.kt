/*
 * Deletes cached drawing files at most once every seven days, or on every call in debug. One pass
 * removes color-flow folders whose names match no stored image id. A second pass trims project
 * folders once many images have local files, and it keeps the last ones the DAO returns. The day
 * of the last run is kept in SharedPrefs.
 */
package app.dataclear

import android.content.Context
import anim.resetTarget
import app.analytics.AutoCleanActEvent
import app.database.DatabaseHolder
import app.model.DataClearedEvent
import beltavo.EventDispatcher
import beltavo.StoragePaths
import com.minovex.base.baseutils.FileUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.base.baseutils.StorageUtils
import com.minovex.bussiness.common.timestamp.UserTimestamp
import app.core.MainApplication
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import org.greenrobot.eventbus.EventBus

object DataClearUtils {

    fun clearData(context: Context, isDebug: Boolean) {
        GlobalScope.launch {
            val nowDay = UserTimestamp.getDaysSinceFirstLaunch()
            val lastClearDay = SharedPrefs.getInt("last_clear_day_key", -1)
            // Example: a last clear on day 3 and today being day 10 gives 10 - 3 = 7, so the
            // passes run; on day 9 they are skipped. A stored -1 means no clear has been recorded
            // yet.
            if (lastClearDay == -1 || nowDay - lastClearDay >= 7 || isDebug) {
                clearUnStartInfo()
                clearUnUseInfo(context,isDebug)
                // This line is reached only when both passes return normally, so a pass that
                // throws leaves the previous day stored.
                SharedPrefs.putInt("last_clear_day_key", nowDay)
            }
        }
    }

    /**
     * 删除未开始过的缓存数据
     */
    private suspend fun clearUnStartInfo() {
        withContext(Dispatchers.IO) {
            val imgEntities = DatabaseHolder.instance.database.imgDetailDao().getAllIds()
            val colorFlowFolder = StoragePaths.colorFlowDir()
            if (colorFlowFolder.isDirectory) {
                // Any exception while listing or deleting ends this pass quietly, and entries not
                // yet reached stay in place.
                try {
                    // An entry is kept when its name equals an image id or one of the reserved
                    // folder names; every other entry is deleted recursively.
                    val files = colorFlowFolder.listFiles { _, s -> shouldClear(imgEntities, colorFlowFolder, s) }
                    if (files != null) {
                        for (file in files) {
                            AppLogger.error("DATA_CLEAR", file.name)
                            FileUtils.deleteRecursively(file)
                        }
                    }
                } catch (e: Exception) {
                }

            }
        }
    }

    
    /**
     * 删除很久未使用的缓存数据
     */
    private suspend fun clearUnUseInfo(context:Context,isDebug: Boolean) {
        withContext(Dispatchers.IO) {
            val downloadDao = DatabaseHolder.instance.database.imgDetailDao()
                        val allEntities = downloadDao.getAllEntities()
            // Only entities with local files count toward the threshold and the kept quota, so
            // entries with nothing on disk change neither.
            val imgEntities = allEntities.filter { EventDispatcher.hasLocalFiles(it.id) }

            AppLogger.error("DATA_CLEAR", "total size -->${imgEntities.size}")

            // Nothing is trimmed until at least 280 entities (5 in debug) have local files.
            if (imgEntities.size < if (isDebug)5 else  280) return@withContext
            var cleanFileCount = 0
            var cleanPaintCount = 0
            try {
                // The began event carries -1 for both counts, because nothing has been deleted
                // yet.
                AutoCleanActEvent()
                        .setActName("began")
                        .setAvailableStorage("${StorageUtils.getAvailableBytes(context) / 1024 / 1024f}M")
                        .setCleanFileCount(-1)
                        .setCleanPaintCount(-1)
                        .resetTarget()
                
                // Indices 0 through clearCount inclusive are trimmed, which keeps the last 200 (2
                // in debug). Example: with 300 entities, clearCount is 99, so indices 0 to 99 are
                // trimmed and 100 to 299 are kept. In debug, 5 entities give a clearCount of 2, so
                // three are trimmed and two are kept.
                val clearCount =  imgEntities.size - (if (isDebug)2 else 200 ) - 1
                imgEntities.forEachIndexed { index, imgEntity ->
                    // imgEntities 存放的是有本地文件的 imgEntity

                    if (index <= clearCount) {
                        // This is counted for every entity in range, even when its project folder
                        // does not exist.
                        cleanPaintCount++
                        val projectFolder = StoragePaths.projectFolder(imgEntity.id)
                        if (projectFolder.exists() && projectFolder.isDirectory) {
                            var files: Array<File>? = null
                            var needDeletePaint = false
                            val competeUrl = imgEntity.compete_url
                            // An unfinished paint, or one with a null or empty compete_url, loses
                            // every top-level entry except names starting with "thumb". A finished
                            // paint with a non-empty compete_url loses all its files and then the
                            // folder itself.
                            if (imgEntity.progress <100f ||competeUrl ==null || competeUrl !=null && competeUrl.length == 0) {
                                // 删除 unfinished Paint
                                files = projectFolder.listFiles { _, s -> shouldClearFile(projectFolder, s) }
                            } else {
                                // 删除 整个 paint
                                files = projectFolder.listFiles()
                                needDeletePaint = true;
                            }
                                if (files != null) {
                                    for (file in files) {
                                        // Only top-level entries are counted; files inside a
                                        // deleted subfolder are not.
                                        cleanFileCount++
                                        AppLogger.error("DATA_CLEAR", file.name)
                                        FileUtils.deleteRecursively(file)
                                    }
                                }
                            if (needDeletePaint) FileUtils.deleteRecursively(projectFolder)

                        }
                    }
                }

                // Posted only when MainApplication.instance is non-null.
                if (MainApplication.instance != null) EventBus.getDefault().post(DataClearedEvent())

                AutoCleanActEvent()
                        .setActName("succeeded")
                        .setAvailableStorage("${StorageUtils.getAvailableBytes(context) / 1024 / 1024f}M")
                        .setCleanFileCount(cleanFileCount)
                        .setCleanPaintCount(cleanPaintCount)
                        .resetTarget()
            } catch (e: Exception) {
                // The failed event reports the counts reached before the exception, so partial
                // progress stays visible.
                AutoCleanActEvent()
                        .setActName("failed")
                        .setAvailableStorage("${StorageUtils.getAvailableBytes(context) / 1024 / 1024f}M")
                        .setCleanFileCount(cleanFileCount)
                        .setCleanPaintCount(cleanPaintCount)
                        .resetTarget()
            }

        }
    }

    private fun shouldClearFile(projectFolder: File, s: String): Boolean {
        val compressed = s.startsWith("thumb")
        return !compressed 
    }

    private fun shouldClear(imgEntities: List<String>, colorFlowFolder: File, s: String): Boolean {
        return !imgEntities.contains(s) && s != "video" && s != "music" && s != "skin" && s != "topic" && s != "color_temp"
    }

}
