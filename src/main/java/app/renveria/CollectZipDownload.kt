/*
 * Fetches, caches and unpacks a topic's zip archive, finds the extracted light or dark file, and
 * puts a local placeholder topic at the front of a topic list. The object holds two jobs:
 * downloadJob for downloadTopic and subTopicJob for loadSubTopicDetail. Starting either one
 * cancels the run it replaces. loadSubTopicDetail reads the selected topic id, fetches its detail,
 * and passes the main color file URL to downloadTopic. downloadTopic reuses a zip already on disk
 * when it can, otherwise streams the URL to disk, unzips it, and reports the result of
 * findLocalPaths on the main thread.
 */
package app.renveria

import android.text.TextUtils
import di.CollectViewModel
import beltavo.StoragePaths
import com.minovex.App
import com.minovex.base.baseutils.DigestUtil
import com.minovex.base.baseutils.FileUtils
import com.minovex.base.baseutils.SharedPrefs
import com.minovex.base.baseutils.ZipUtils
import com.minovex.bussiness.NetService
import com.minovex.bussiness.collect.entity.SubTopic
import com.minovex.bussiness.collect.entity.Topic
import com.minovex.bussiness.common.timestamp.UserTimestamp
import happy.paint.coloring.color.number.R
import java.io.FileOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import network.HttpClientProvider
import skin.SkinHelper
import okhttp3.Request

object CollectZipDownload {

    /**
     * Holds the one download in flight. downloadTopic replaces it, and cancelDownload stops it.
     */
    private var downloadJob: Job? = null
    private var subTopicJob: Job? = null

    /**
     * Inserts a topic only when CollectViewModel.topicOffset is 0. The topic is marked
     * isLocalItem, holds one "center" sub topic and goes at index 0. A null list is left alone,
     * and any exception is ignored.
     */
    fun addLocalTopic(originInfo: MutableList<Topic>?) {
        try {
            if (CollectViewModel.topicOffset == 0) {
                val mutableListOf =
                    mutableListOf(SubTopic(null, "", "", null, null, "center", App.instance().getString(
                        R.string.sub_topic_test_c_title), 0, null, null))
                val topic = Topic(
                    "", "", mutableListOf, App.instance().getString(R.string.topic_lotus_title)
                )
                topic.isLocalItem = true
                originInfo?.add(0, topic)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Cancellation is cooperative. The copy loop in downloadTopic calls ensureActive once per
     * buffer, so the transfer stops at the next chunk.
     */
    fun cancelDownload() {
        if (downloadJob?.isActive == true) {
            downloadJob?.cancel()
        }
    }

    /**
     * The callback always runs on Main. (null, true) means a network download is starting. A call
     * with false is the final result: the found paths, or null on failure.
     */
    fun downloadTopic(
        url: String, id: String, callback: ((ArrayList<String>?, Boolean) -> Unit)? = null
    ) {
        if (downloadJob?.isActive == true) {
            downloadJob?.cancel()
        }

        downloadJob = GlobalScope.launch {
            // The zip is named by the MD5 of the URL. A new URL for the same id therefore gives a
            // new name, and the exists check misses.
            val zipName = DigestUtil.getStrMd5(url)
            val localZip = StoragePaths.topicZip(id, zipName)

            if (localZip.exists()) {
                AppLogger.debug("downloadZip", "download-->zip-->is exists")
                // Files already extracted are used first. The zip is unzipped again only when none
                // are found.
                val existPath = findLocalPaths(id)
                if (existPath != null) {
                    AppLogger.debug("downloadZip", "download-->zip-->is have path")
                    withContext(Dispatchers.Main) {
                        callback?.invoke(existPath, false)
                    }
                    return@launch
                } else {
                    val result = ZipUtils.unzip(localZip, StoragePaths.topicDir(id).absolutePath)
                    AppLogger.debug("downloadZip", "download-->unzip--->$result")

                    // If unzipping fails or yields no light or dark file, control falls through to
                    // a fresh download that overwrites localZip.
                    if (result) {
                        val existPathAfterUnzip = findLocalPaths(id)
                        if (existPathAfterUnzip != null) {
                            withContext(Dispatchers.Main) {
                                callback?.invoke(existPathAfterUnzip, false)
                            }
                            return@launch
                        }
                    }
                }
            }

            withContext(Dispatchers.Main) {
                callback?.invoke(null, true)
            }

            AppLogger.debug("downloadZip", "download-->zip-->start")

            // The topic directory is cleared first, so files from an earlier unzip cannot mix with
            // the new contents. The clear removes an empty directory itself, so it is made again.
            FileUtils.deleteRecursively(StoragePaths.topicDir(id))
            localZip.parentFile?.mkdirs()

            val request = Request.Builder()
                .url(url)
                .build()
            val newCall =
                HttpClientProvider.getInstance().getClient().newCall(request)

            var inputStream: InputStream? = null
            var fos: FileOutputStream? = null
            try {
                // execute blocks the coroutine's thread, which is a GlobalScope default-dispatcher
                // thread and not Main.
                val response = newCall.execute()
                // The server reports a failed download through the response message.
                if (TextUtils.equals(response.message, "error")) {
                    AppLogger.debug("downloadZip", "download-->zip-->error")
                    response.close()
                    withContext(Dispatchers.Main) {
                        callback?.invoke(null, false)
                    }
                    return@launch
                }
                inputStream = response.body!!.byteStream()
                // Passing false truncates any zip already present instead of appending to it.
                fos = FileOutputStream(localZip, false)
                var len: Int
                val buf = ByteArray(2048)
                while (inputStream.read(buf).also {
                        len = it
                    } != -1) {
                    // A cancelled job throws CancellationException here. That exception is caught
                    // below, and the finally block still closes both streams.
                    ensureActive()
                    fos.write(buf, 0, len)
                }
                fos.flush()
            } catch (e: Exception) {
                AppLogger.debug("downloadZip", "download zip error-->" + e.message)
                withContext(Dispatchers.Main) {
                    callback?.invoke(null, false)
                }
                return@launch
            } finally {
                // Runs on every exit, early returns included, so neither stream stays open.
                inputStream?.close()
                fos?.close()
            }
            AppLogger.debug("downloadZip", "download-->success")
            val result = ZipUtils.unzip(localZip, StoragePaths.topicDir(id).absolutePath)
            AppLogger.debug("downloadZip", "download-->unzip--->$result")
            if (result) {
                val existPath = findLocalPaths(id)
                withContext(Dispatchers.Main) {
                    callback?.invoke(existPath, false)
                }
            } else {
                withContext(Dispatchers.Main) {
                    callback?.invoke(null, false)
                }
            }
        }
    }


    /**
     * With an empty id, a built-in entry is returned: the skin's dark test path when skins are
     * enabled, followed by "Dark". Otherwise at most one path comes back, and null is returned
     * when neither file exists.
     */
    fun findLocalPaths(id: String): ArrayList<String>? {
        val arrayList = ArrayList<String>()
        if (TextUtils.isEmpty(id)) {
            if (SkinHelper.skinEnabled) {
                arrayList.add(SkinHelper.darkTestDirPath)
            }
            arrayList.add("Dark")
            return arrayList
        }

        val localLightZipFile = StoragePaths.lightZip(id)
        val localDarkZipFile = StoragePaths.darkZip(id)
        // When both files exist, only the light path is added, the same as the light-only case.
        if (localLightZipFile.exists() && localDarkZipFile.exists()) {
            arrayList.add(localLightZipFile.absolutePath)
        } else if (localLightZipFile.exists()) {
            arrayList.add(localLightZipFile.absolutePath)
        } else if (localDarkZipFile.exists()) {
            arrayList.add(localDarkZipFile.absolutePath)
        }
        return if (arrayList.size > 0) arrayList else null
    }


    /**
     * Runs in the background and gives no result to the caller. Its only effect is a stored day
     * marker and possibly a download with no callback.
     */
    fun loadSubTopicDetail() {
        if (subTopicJob?.isActive == true) {
            subTopicJob?.cancel()
        }

        subTopicJob = GlobalScope.launch {
            val lastDay =
                SharedPrefs.getInt("now_day_sub_topic_detail_key", -1)
            val daysSinceFirstLaunch =
                UserTimestamp.getDaysSinceFirstLaunch()

            val topicId =
                SharedPrefs.getString("is_current_select_id", "") ?: ""
            if (topicId.isEmpty()) {
                return@launch
            }

            // Example: with a stored day of 3 and a current day of 3, "only-if-cached" is sent.
            // With a current day of 4, "normal" is sent.
            val subTopicRsp = try {
                // Within the same day only the cached response is used.
                NetService.instance.getSubTopicDetail(
                    topicId,
                    if (lastDay == daysSinceFirstLaunch) "only-if-cached" else "normal"
                )
            } catch (e: Exception) {
                // A failed request leaves the stored day unchanged, so the next call asks in
                // normal mode again.
                return@launch
            }

            try {
                val result = subTopicRsp?.data ?: return@launch

                // The day is saved only after non-null data arrives, so an empty response lets a
                // fresh fetch happen later the same day.
                if (lastDay != daysSinceFirstLaunch) {
                    SharedPrefs.putInt("now_day_sub_topic_detail_key", daysSinceFirstLaunch)
                }

                // Calls downloadTopic with no callback, which cancels any download already
                // running.
                result.main_color_file?.let { downloadTopic(it, topicId) }
            } catch (e: Exception) {
            }
        }
    }
}
