/*
 * Installs a process-wide uncaught exception handler that logs and saves reportable crashes, then
 * hands every crash on to whatever handler was the default before it. install() can also upload up
 * to five saved, valid reports, and it clears the saved reports only when the send callback
 * signals success.
 */
package app.crash

import com.facebook.internal.y0_2
import com.facebook.w_2
import crashreport.AnrReport
import crashreport.CrashLogger
import crashreport.CrashUtils
import kotlin.math.min
import org.json.JSONArray
import org.json.JSONException

/**
 * Holds the handler that was the default at install time; it may be null, in which case nothing
 * runs after this handler.
 */
class CrashHandler private constructor(private val defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {
    override fun uncaughtException(t: Thread, e: Throwable) {
        if (CrashUtils.shouldReport(e)) {
            CrashLogger.log(e)

            AnrReport.build(e, AnrReport.ReportType.CrashReport).save()
        }
        // Delegation happens whether or not the crash was reported, so the earlier handler's
        // behaviour is kept.
        defaultHandler?.uncaughtException(t, e)
    }

    companion object {
        private var instance: CrashHandler? = null
        private val TAG = CrashHandler::class.java.canonicalName

        /**
         * Synchronized so two concurrent calls cannot both see a null instance and wrap each
         * other's handler; the upload check still runs on every call, even after install.
         */
        @Synchronized
        fun install() {
            if (w_2.q()) {
                uploadCrashReports()
            }
            if (instance != null) {
                // Handler is already set.
                return
            }

            // Reads the current default before replacing it, which makes this handler the head of
            // the chain.
            instance =
                CrashHandler(Thread.getDefaultUncaughtExceptionHandler())
                    .also { Thread.setDefaultUncaughtExceptionHandler(it) }
        }

        private fun uploadCrashReports() {
            if (y0_2.a0()) {
                return
            }
            val files = CrashUtils.listReportFiles()
            val reports = files.map { AnrReport.load(it) }
            // Sorted with AnrReport's own compareTo; that order decides which reports fall within
            // the five sent.
            val validReports = reports.filter { it.isValid() }.sortedWith { o1, o2 ->
                o1.compareTo(o2)
            }

            val reportArray = JSONArray()
            // With eight valid reports only the first five sorted ones are sent; with three, all
            // three are sent.
            for (i in 0 until min(validReports.size, 5)) {
                reportArray.put(validReports[i])
            }

            CrashUtils.sendReports(
                "crash_reports",
                reportArray
            ) {
                try {
                    // Every report in validReports is cleared only when b() is null and success is
                    // true; a JSONException is swallowed, leaving the files in place.
                    if (it.b() == null && it.d()?.getBoolean("success") == true) {
                        for (report in validReports) {
                            report.clear()
                        }
                    }
                } catch (e: JSONException) {
                }
            }
        }
    }
}
