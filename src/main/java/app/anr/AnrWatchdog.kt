/*
 * Polls ActivityManager every 500 ms on one background thread and saves an AnrReport when a
 * process with this app's uid shows NOT_RESPONDING. Each hit captures the main thread's stack and
 * is skipped when it equals the last saved stack or CrashUtils.isRelevantThread rejects the
 * thread.
 */
package app.anr

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import android.os.Process
import app.guard.CrashGuard
import app.instrument.AnrReport
import app.instrument.CrashUtils
import com.facebook.w_2
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

object AnrWatchdog {
    private val uid = Process.myUid()
    private val executor = Executors.newSingleThreadScheduledExecutor()
    /**
     * Starts as an empty string and holds only the last saved stack, so repeats are dropped only
     * when consecutive: polls seeing A, A, B, A save A, B, A.
     */
    private var lastReportedStack: String? = ""

    private val checkRunnable = Runnable {
        // 获取 ActivityManager 来查询应用程序错误状态
        if (CrashGuard.isIgnored(AnrWatchdog::class.java)) {
            return@Runnable
        }

        try {
            val service = w_2.m()
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

            // Exceptions from here are swallowed so the task never throws, because
            // scheduleWithFixedDelay cancels later runs once one does; only Errors reach
            // CrashGuard.
            checkProcessErrors(service)
        } catch (ignored: Exception) {
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrWatchdog::class.java)
        }
    }

    @JvmStatic
    fun checkProcessErrors(am: ActivityManager?) {
        if (CrashGuard.isIgnored(AnrWatchdog::class.java)) {
            return
        }

        try {
            // processesInErrorState is null when no process is in an error state, which ends this
            // check.
            val errors = am?.processesInErrorState ?: return
            for (pi in errors) {
                // 状态码 2 代表 ANR，uid 匹配代表是我们自己的进程
                if (pi.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING && pi.uid == uid) {
                    // 获取主线程堆栈
                    val mainThread = Looper.getMainLooper().thread
                    val stackTrace = CrashUtils.getStackTrace(mainThread)

                    // 防洪水去重
                    if (stackTrace != lastReportedStack && CrashUtils.isRelevantThread(mainThread)) {
                        lastReportedStack = stackTrace

                        // 生成并保存 ANR 报告
                        AnrReport.Builder.create(pi.shortMsg, stackTrace).save()
                    }
                }
            }
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrWatchdog::class.java)
        }
    }

    @JvmStatic
    fun start() {
        if (CrashGuard.isIgnored(AnrWatchdog::class.java)) {
            return
        }

        // Zero initial delay, then 500 ms between the end of one run and the start of the next;
        // each call schedules one more task.
        try {
            // 每隔 500 毫秒询问一次系统状态
            executor.scheduleWithFixedDelay(checkRunnable, 0, 500, TimeUnit.MILLISECONDS)
        } catch (t: Throwable) {
            CrashGuard.report(t, AnrWatchdog::class.java)
        }
    }
}
