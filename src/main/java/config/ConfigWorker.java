/*
 * Runs config work in order on one lazily started background thread: the first post creates the
 * thread and handler, and each later task queues on the same looper.
 */
package config;

import android.os.Handler;
import android.os.HandlerThread;

public class ConfigWorker {
    private static Handler handler;

    private static void ensureHandler() {
        if (handler != null) {
            return;
        }

        HandlerThread thread = new HandlerThread("vendor_grt_config_worker");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static synchronized void post(Runnable runnable) {
        if (handler == null) {
            ensureHandler();
        }
        handler.post(runnable);
    }
}
