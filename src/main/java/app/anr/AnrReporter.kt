/*
 * Uploads stored ANR reports and starts AnrWatchdog, at most once per process. sendReports loads
 * report files via CrashUtils, keeps valid ones, sorts them with AnrReport.compareTo, sends up to
 * five under "anr_reports", and onUploadResponse deletes exactly those sent after a successful
 * reply. Every method first returns when CrashGuard.isIgnored flags this class.
 */
package app.anr

import app.guard.CrashGuard
import app.instrument.AnrReport
import app.instrument.CrashUtils
import com.facebook.c0_2
import com.facebook.internal.y0_2
import com.facebook.w_2
import org.json.JSONArray
import org.json.JSONException
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min

object AnrReporter {
    private val started = AtomicBoolean(false)

    /**
     * 初始化并开始 ANR 的捕获与上报。
     */
    @Synchronized
    @JvmStatic
    fun start() {
        if (CrashGuard.isIgnored(AnrReporter::class.java)) {
            return
        }

        try {
            // getAndSet returns the old value, so only the first call gets past here; the flag
            // stays set even if a later step throws, so a failed start is not retried.
            if (started.getAndSet(true)) {
                // 避免重复注册
                return
            }

            if (w_2.q()) {
                sendReports()
            }

            AnrWatchdog.start()
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrReporter::class.java)
        }
    }

    /**
     * 将 ANR 报告发送到服务器，每次最多选取排序后的前 5 条。
     */
    @JvmStatic
    fun sendReports() {
        if (CrashGuard.isIgnored(AnrReporter::class.java)) {
            return
        }

        try {
            if (y0_2.a0()) {
                return
            }

            val localReports: List<AnrReport> = CrashUtils.listReportFiles()
                .map { AnrReport.Builder.load(it) }
                .filter { it.isValid() }
                .sortedWith { v1, v2 ->
                    compareReports(v1, v2)
                }

            // 每次拿前五条记录
            val dataToSend = JSONArray()
            // Caps the batch at five: 8 valid reports send indices 0 to 4, 3 send all three, and
            // none still sends an empty array.
            val num = min(localReports.size, 5)
            for (i in 0..<num) {
                dataToSend.put(localReports[i])
            }

            // take(num) hands the callback the same first num sorted reports that went into the
            // array, so reports beyond the fifth are not deleted and wait for a later call.
            CrashUtils.sendReports("anr_reports", dataToSend) { response ->
                onUploadResponse(localReports.take(num), response) // 已排序后的列表
            }
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrReporter::class.java)
        }
    }

    /**
     * 比较两条 ANR 报告的排序先后。
     */
    private fun compareReports(r1: AnrReport, r2: AnrReport): Int {
        if (CrashGuard.isIgnored(AnrReporter::class.java)) {
            return 0
        }

        try {
            // Ties, a throwing compareTo and the ignored case all give 0, leaving such pairs
            // unordered.
            return r1.compareTo(r2)
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrReporter::class.java)
        }

        return 0
    }

    private fun onUploadResponse(validReports: List<AnrReport>, response: c0_2) {
        if (CrashGuard.isIgnored(AnrReporter::class.java)) {
            return
        }

        try {
            try {
                // Deletion needs b() to be null and d() to hold success true; an absent "success"
                // key makes getBoolean throw JSONException, which is swallowed and deletes
                // nothing.
                if (response.b() == null) {
                    val json = response.d()
                    val ok = json?.getBoolean("success") ?: false
                    if (ok) {
                        // 上报成功后删除已发送的报告
                        for (report in validReports) {
                            report.delete()
                        }
                    }
                }
            } catch (ignored: JSONException) {
            }
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrReporter::class.java)
        }
    }
}
