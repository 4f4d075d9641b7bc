package com.minovex.abtest.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calculations run one at a time on a worker thread; results are handed back on the main
 * thread.
 */
public class AbThreadUtil {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService SINGLE_THREAD = Executors.newSingleThreadExecutor(r -> new Thread(r, "abtest-calculate"));

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void runOnSingleThread(Runnable runnable) {
        SINGLE_THREAD.execute(runnable);
    }
}
