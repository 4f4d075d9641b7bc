/*
 * Uploads a window of exported logs to a monitoring service, gated by a remotely set config string
 * kept in preferences. refreshConfig stores that string, and config parses the stored value once
 * per process on first read. report skips calls while reportJob is set, when config is null, or
 * when too few hours have passed since mLastReportTime. It then exports recent logs to a zip,
 * moves the zip to the cache directory and calls startReport. Each attempt signs, uploads, then
 * posts context on the IO scope, with at most three attempts.
 */
package logging

import android.app.Application
import android.os.Build
import android.util.Base64
import app.abtest2.AbTestHelper
import app.analytics.LogUploadStatusMonitorEvent
import app.dataclear.AppScopes
import network.HttpClientOptions
import network.HttpClientProvider
import app.log.LogFileManager
import app.userid.UserIdManager
import com.google.common.io.Files
import com.minovex.App
import com.minovex.base.baseutils.MD5Util
import com.minovex.base.baseutils.PrefsUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

object ReportUploader {

    /**
     * frequency is the minimum number of hours between reports, and duration is the number of
     * hours of logs each report exports.
     */
    private class Config(val frequency: Int, val duration: Int) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Config) return false

            if (frequency != other.frequency) return false
            if (duration != other.duration) return false

            return true
        }

        override fun hashCode(): Int {
            var result = frequency.hashCode()
            result = 31 * result + duration.hashCode()
            return result
        }

        override fun toString(): String {
            return "Config(frequency=$frequency, duration=$duration)"
        }
    }

    /**
     * Result of the sign call: url is where the zip is PUT, and filepath becomes the detail of the
     * context post.
     */
    private class ReportAuth(val url: String, val filepath: String) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReportAuth) return false

            if (url != other.url) return false
            if (filepath != other.filepath) return false

            return true
        }

        override fun hashCode(): Int {
            var result = url.hashCode()
            result = 31 * result + filepath.hashCode()
            return result
        }

        override fun toString(): String {
            return "ReportAuth(url=$url, filepath=$filepath)"
        }
    }

    private var mAbConfig: String? by PrefsUtils.stringPref("ZCLoggerConfig", null)
    /**
     * Epoch millis of the last accepted report call; the 0 default lets the first call pass once a
     * usable config exists.
     */
    private var mLastReportTime by PrefsUtils.longPref("ZCLoggerLastReportTime", 0L)

    // 配置格式为 "frequency,duration"（单位小时），"off" 表示关闭
    private val config by lazy {
        mAbConfig?.apply { "apply config: $this" }?.takeIf { it != "off" }?.let {
            // Takes the first "digits,digits" pair in the string, so "6,48" gives frequency 6 and
            // duration 48. With no match, frequency is Int.MAX_VALUE hours, which report's time
            // check never passes.
            val result = Regex("(\\d+),(\\d+)").find(it)
            val frequency = result?.groupValues?.get(1)?.toInt() ?: Int.MAX_VALUE
            val duration = result?.groupValues?.get(2)?.toInt() ?: 0
            Config(frequency, duration)
        }
    }

    private val client by lazy {
        HttpClientProvider.getInstance().createClient(HttpClientOptions(null, true, true))
    }

    /**
     * Set while an attempt chain runs, so report ignores overlapping calls; it is cleared after
     * success or after the third failure.
     */
    private var reportJob: Job? = null

    fun cleanupLogs(app: Application) {
        // Reading config here triggers its one-time parse; the factory gets the logs folder under
        // filesDir, 14 days in millis and 134217728 bytes (128 MiB).
        if (config != null) {
            LogFileManager.factory.initialize(
                9,
                4,
                File(app.filesDir, "logs"),
                TimeUnit.DAYS.toMillis(14L),
                134217728L,
            )
        }
    }

    fun refreshConfig() {
        // Only the stored string changes; an already parsed config keeps its value for the rest of
        // the process.
        mAbConfig = AbTestHelper.getString("tech_log_report")
        "refresh config: $mAbConfig"
    }

    fun report(reason: String) {
        // 已有上传任务在执行时忽略本次请求
        if (reportJob != null) {
            return
        }

        // Null when no string is stored or the string is "off", so nothing is reported.
        val config = config ?: return

        val now = System.currentTimeMillis()
        // Example: frequency 6 is 21,600,000 ms, so a call five hours after the last accepted one
        // returns here.
        if (now - mLastReportTime < TimeUnit.HOURS.toMillis(config.frequency.toLong())) {
            AppLogger.debug("ZCLogger", "report: 频控")
            return
        }
        // Saved before the export, so failed exports and uploads still start a new window; status
        // event durations are measured from this time.
        mLastReportTime = System.currentTimeMillis()

        // Exports the window from now minus duration hours up to now, so duration 24 covers the
        // last day; the callback gets the zip, or null on failure.
        LogFileManager.factory.exportLogs(
            now - TimeUnit.HOURS.toMillis(config.duration.toLong()),
            now
        ) { file ->
            if (file == null) {
                // A failed export sends one event with stage zip and size 0 and is not retried.
                LogUploadStatusMonitorEvent().setDuration(((System.currentTimeMillis() - mLastReportTime) / 1000).toInt())
                    .setFailedStage("zip").setUploadStatus(1).setAttemptIndex(1).setSize(0).send()
                return@exportLogs
            }

            val cacheFile = File(App.instance().cacheDir, file.name)
            Files.move(file, cacheFile)
            startReport(reason, cacheFile, 1)
        }
    }

    /**
     * Blocking call made from startReport's IO coroutine; it throws on a non-2xx status or when
     * data lacks url or filepath.
     */
    private fun requestUploadAuth(file: File): ReportAuth {
        val request = Request.Builder()
            .url("https://monitor.example/mmo/v1/sign-upload")
            .post(
                JSONObject()
                    .put("content_type", "application/zip")
                    .put("md5", MD5Util.fileMd5(file))
                    .put("ext", "zip")
                    .put("prefix", "user_log")
                    .toString().toRequestBody("application/json".toMediaType())
            )
            .build()

        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IllegalStateException("auth 请求异常: (${response.code})${response.message}")
        }

        // A missing body parses as an empty object, which then fails the data check below.
        val json = JSONObject(response.body?.string() ?: "{}")
        val data = json.optJSONObject("data")
        if (data == null || !data.has("url") || !data.has("filepath")) {
            throw IllegalStateException("auth 数据异常: $data")
        }

        val url = data.optString("url")
        val filepath = data.optString("filepath")
        return ReportAuth(url, filepath)
    }

    /**
     * Posts device and app headers with a body whose detail names the uploaded file and whose
     * additional field holds the reason as nested JSON.
     */
    private fun sendReportContext(auth: ReportAuth, reason: String) {
        val now = System.currentTimeMillis()
        val request = Request.Builder()
            .url("https://monitor.example/mmo/v1/error-context")
            .addHeader("appid", App.instance().packageName)
            .addHeader("app-version", "1.83.1")
            .addHeader("build", "2144")
            .addHeader("country", Locale.getDefault().country)
            .addHeader("language", Locale.getDefault().language)
            .addHeader("manufacturer", Build.MANUFACTURER)
            .addHeader("model", Build.MODEL)
            .addHeader("os", "Android")
            .addHeader("os_ver", Build.VERSION.SDK_INT.toString())
            .addHeader("userid", UserIdManager.instance.getUserId().toString())
            .post(
                JSONObject()
                    .put("timestamp", now)
                    .put(
                        "client_time",
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now)
                    )
                    .put("type", "userlog")
                    .put("detail", auth.filepath)
                    .put("title", "t")
                    .put("summary", "s")
                    .put("additional", JSONObject().put("reason", reason).toString())
                    .toString().toRequestBody("application/json".toMediaType())
            )
            .build()

        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IllegalStateException("report 请求异常: (${response.code})${response.message}")
        }
        response.close()
    }

    private fun uploadFile(auth: ReportAuth, file: File) {
        // PUTs to the signed url; content-md5 is the Base64 of the bytes returned by
        // MD5Util.getFileMD5Bytes, and host comes from that url.
        val request = Request.Builder()
            .url(auth.url)
            .addHeader(
                "content-md5",
                Base64.encodeToString(MD5Util.getFileMD5Bytes(file), Base64.NO_WRAP)
            )
            .addHeader("host", auth.url.toHttpUrl().host)
            .put(file.asRequestBody("application/zip".toMediaType()))
            .build()

        val response = client.newCall(request).execute()
        if (!response.isSuccessful) {
            response.close()
            throw IllegalStateException("upload 请求异常: (${response.code})${response.message}")
        }
        response.close()
    }

    private fun startReport(reason: String, file: File, retry: Int) {
        // Each attempt is its own coroutine and replaces reportJob; attempts are numbered 1 to 3.
        reportJob = AppScopes.ioScope.launch {
            val event = LogUploadStatusMonitorEvent().setSize(file.length().toInt())
                .setAttemptIndex(retry)
            try {
                // failedStage is set before each step, so a throw leaves the name of the failing
                // step; after full success it becomes void.
                run {
                    event.setFailedStage("sign")
                    val auth = requestUploadAuth(file)
                    event.setFailedStage("upload")
                    uploadFile(auth, file)
                    event.setFailedStage("sync")
                    sendReportContext(auth, reason)
                    event.setFailedStage("void")
                    reportJob = null
                }
                event.setUploadStatus(0)
                AppLogger.debug("ZCLogger", "report: success")
            } catch (e: Throwable) {
                event.setUploadStatus(1)
                AppLogger.error("ZCLogger", "report: error", e)
                // Attempt 1 or 2 failing launches the next attempt at once, with no delay; attempt
                // 3 failing clears reportJob.
                if (retry < 3) {
                    AppLogger.error("ZCLogger", "report: retry $retry", e)
                    startReport(reason, file, retry + 1)
                } else {
                    reportJob = null
                }
            } finally {
                // Runs on every attempt, so one chain sends up to three events, and later
                // durations include the time of earlier attempts.
                event.setDuration(((System.currentTimeMillis() - mLastReportTime) / 1000).toInt())
                    .send()
            }
        }
    }

}
