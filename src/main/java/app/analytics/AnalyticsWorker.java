/*
 * Runs analytics tasks off the caller's thread, on one lazily started "analyze-work" looper
 * thread, in the order they are posted.
 */
package app.analytics;

import android.os.Handler;
import android.os.HandlerThread;

public class AnalyticsWorker {
    private static Handler handler;

    private static void startWorkerThread() {
        HandlerThread handlerThread = new HandlerThread("analyze-work");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Synchronized so two first callers cannot both see null and start two threads.
     */
    public static synchronized void post(Runnable r) {
        if (handler == null) {
            startWorkerThread();
        }
        handler.post(r);
    }
}
