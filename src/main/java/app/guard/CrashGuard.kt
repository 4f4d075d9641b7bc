/*
 * Records swallowed throwables once enable() has been called: report() adds the given object to a
 * weakly held ignore set, logs and saves a CrashShield report only when w_2.q() returns true, then
 * passes the throwable to postCrash(). postCrash() posts work to the main looper only when
 * isEnabled() returns true. The enabled flag and the ignore set are shared by every caller.
 */
package app.guard

import android.os.Handler
import android.os.Looper
import com.facebook.w_2
import crashreport.AnrReport
import crashreport.CrashLogger
import java.util.Collections
import java.util.WeakHashMap

object CrashGuard {
    /**
     * Weak keys let an ignored object drop out once nothing else references it, so the set never
     * keeps callers alive.
     */
    private val ignoredObjects =
        Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    private var enabled = false

    @JvmStatic
    fun report(e: Throwable?, ignoreObj: Any) {
        if (enabled) {
            ignoredObjects.add(ignoreObj)

            if (w_2.q()) {
                CrashLogger.log(e)

                AnrReport.Builder
                    .build(e, AnrReport.Type.CrashShield)
                    .save()
            }

            postCrash(e)
        }
    }

    @JvmStatic
    fun isIgnored(ignoredObj: Any) = ignoredObjects.contains(ignoredObj)

    @JvmStatic
    fun postCrash(crash: Throwable?) {
        if (!isEnabled()) {
            return
        }
        Handler(Looper.getMainLooper()).post(object : Runnable {
            override fun run() {
                if (isIgnored(this)) {
                    return
                }
                try {
                    // crash 到主线程
                    throw RuntimeException(crash)
                } catch (e: Throwable) {
                    report(e, this)
                }
            }
        })
    }

    @JvmStatic
    fun enable() {
        enabled = true
    }

    // 抛到主线程的功能始终关闭
    @JvmStatic
    fun isEnabled(): Boolean {
        return false
    }
}
