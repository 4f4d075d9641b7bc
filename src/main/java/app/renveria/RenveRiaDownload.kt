/*
 * Downloads a file for an id into a storage path and shares one in-flight download per URL among
 * callers. getCacheOfDownload returns an existing file at once. Otherwise it registers or reuses a
 * shared flow in downloadingTasks, which runs download and replays its single Result. Requesting a
 * URL raises the cancel flag of every other pending URL. Session calls this for a limited number
 * of attempts.
 */
package app.renveria

import app.abtest2.AbTestHelper
import android.content.Context
import app.dataclear.AppScopes
import app.altevel.launchCatching
import app.altevel.lazyNone
import app.altevel.withMain
import beltavo.StoragePaths
import com.google.common.io.Files
import com.minovex.base.baseutils.NetworkUtils
import com.minovex.bussiness.HomeActivity
import java.io.File
import java.io.FileOutputStream
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import logging.AppLogger
import network.HttpClientOptions
import network.HttpClientProvider
import okhttp3.OkHttpClient
import okhttp3.Request

object RenveRiaDownload {
    private const val TAG = "RenveRiaDownload"

    private val globalAnimatedPic: String? by lazy {
        AbTestHelper.getString("global_animated_pic")
    }

    val isPrefetchEnabled: Boolean by lazyNone {
        if (HomeActivity.isRestrictedMode()) {
            false
        } else {
            globalAnimatedPic == "a" || globalAnimatedPic == "b"
        }
    }

    /**
     * Implies isPrefetchEnabled, since both need unrestricted mode and "a" satisfies both checks.
     */
    val downloadTypeAOnly: Boolean by lazyNone {
        !HomeActivity.isRestrictedMode() && globalAnimatedPic == "a"
    }

    private val httpClient: OkHttpClient by lazy {
        HttpClientProvider.getInstance().createClient(HttpClientOptions(needCommonParams = true))
    }

    /**
     * Maps each URL to its cancel flag and shared result flow. Access order is enabled, so lookups
     * move an entry to the end. Every read and write happens under synchronized(downloadingTasks).
     */
    private val downloadingTasks =
        LinkedHashMap<String, Pair<AtomicBoolean, SharedFlow<Result<File>>>>(2, 0.75f, true)

    /**
     * Throws on an unsuccessful response. After the temp file exists, any failure deletes it and
     * leaves target untouched.
     */
    private suspend fun download(cancelFlag: AtomicBoolean, url: String, target: File) {
        val response = httpClient.newCall(Request.Builder().url(url).build()).execute()
        if (!response.isSuccessful) response.close()
        check(response.isSuccessful) { "请求异常: (${response.code})${response.message}" }
        val body = response.body!!
        val contentLength = body.contentLength()
        val buffer = ByteArray(8192)
        val temp = File.createTempFile("RenveRia", "")
        var total = 0L
        var cancelled = false
        try {
            body.byteStream().use { input ->
                FileOutputStream(temp).use { output ->
                    var read = input.read(buffer)
                    // The flag is checked before each write, so a cancel stops the copy after the
                    // chunk already read.
                    while (read != -1 && !cancelFlag.get()) {
                        total += read
                        if (contentLength <= 0L) {
                            AppLogger.debug(TAG, "download: 下载 $url $total")
                        } else {
                            AppLogger.debug(TAG, "download: 下载 $url ${total * 1.0f / contentLength}")
                        }
                        output.write(buffer, 0, read)
                        read = input.read(buffer)
                    }
                    // A read other than -1 here means the flag ended the loop, not the end of the
                    // stream.
                    cancelled = read != -1
                }
            }
            // 被取消或长度不符时不移动未完成的文件
            check(!cancelled && (contentLength <= 0L || contentLength == total)) {
                "下载异常中止($total/$contentLength)"
            }
        } catch (e: Throwable) {
            temp.delete()
            throw e
        }
        // Only a verified temp file reaches this point. With contentLength 1000 and total 1000 it
        // is moved. If a cancel left total at 600, the check above throws instead.
        Files.move(temp, target)
    }

    // 同一时间只保留当前地址的下载，其他地址的下载会被取消
    suspend fun getCacheOfDownload(id: String, url: String): File? {
        val file = StoragePaths.videoFile(id)
        if (file.exists()) {
            AppLogger.debug(TAG, "download: 就绪 $url $file")
            return file
        }
        // Checks again under the lock because another caller's download may have finished since
        // the first check.
        val task = synchronized(downloadingTasks) {
            if (file.exists()) {
                AppLogger.debug(TAG, "download: 就绪 $url $file")
                return file
            }
            for ((key, value) in downloadingTasks) {
                // Sets cancel on every other URL and resets this URL's flag to false.
                value.first.set(key != url)
            }
            downloadingTasks.getOrPut(url) {
                val cancelFlag = AtomicBoolean(false)
                // Runs once, when the first collector arrives (SharingStarted.Lazily). replay = 1
                // gives the same Result to every waiter.
                cancelFlag to flow {
                    val result = runCatching {
                        download(cancelFlag, url, file)
                        file
                    }
                    // Removed before emitting, so a later caller starts a new download instead of
                    // reusing a finished or failed one.
                    synchronized(downloadingTasks) {
                        downloadingTasks.remove(url)
                    }
                    emit(result)
                }.shareIn(AppScopes.appScope, SharingStarted.Lazily, replay = 1)
            }
        }
        AppLogger.debug(TAG, "download: 等待 $url")
        // getOrThrow rethrows a failed or cancelled download to the caller.
        val result = task.second.first()
        AppLogger.debug(TAG, "download: 完成 $url $result")
        return result.getOrThrow()
    }

    class Session(
        private val ctx: Context,
        private val imgId: String,
        private val animation: String
    ) {
        private var cacheAvailable = false
        /**
         * Decremented after every finished attempt, whether it succeeded or failed, so each
         * Session launches at most three jobs.
         */
        private var retryCount = 3
        private var prepareJob: Job? = null

        fun prepare() {
            if (cacheAvailable) return

            if (retryCount <= 0) return

            // Non-null only while a job runs, so repeated calls cannot overlap.
            if (prepareJob != null) return

            if (!NetworkUtils.isNetworkAvailable(ctx)) return

            prepareJob = AppScopes.ioScope.launchCatching {
                cacheAvailable =
                    withMain { RenveRiaDownload.getCacheOfDownload(imgId, animation)?.exists() == true }
            }

            // Runs on completion, failure or cancellation. Clearing prepareJob lets a later
            // prepare call try again.
            prepareJob?.invokeOnCompletion {
                prepareJob = null
                retryCount--
            }
        }
    }
}
