/*
 * Dispatches work to three places: a lazily created single-thread executor for I/O, another for
 * general work, and the main looper through one shared Handler. Each executor runs its tasks one
 * at a time in submission order, and the synchronized methods ensure only one executor of each
 * kind is created.
 */
package adsdk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static ExecutorService ioExecutor;
    private static ExecutorService workerExecutor;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized void runOnIoThread(Runnable runnable) {
        if (ioExecutor == null) {
            ioExecutor = Executors.newSingleThreadExecutor();
        }
        ioExecutor.execute(runnable);
    }

    public static synchronized void runOnWorkerThread(Runnable runnable) {
        if (workerExecutor == null) {
            workerExecutor = Executors.newSingleThreadExecutor();
        }
        workerExecutor.execute(runnable);
    }

    /**
     * Runs inline when already on the main thread, so the task finishes before this returns;
     * otherwise it is queued.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMs) {
        // Removing any pending post of the same Runnable first means repeated calls restart the
        // delay instead of stacking runs.
        ThreadUtils.cancelMainThread(runnable);
        mainHandler.postDelayed(runnable, delayMs);
    }

    private static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
    public static void cancelMainThread(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }
}
