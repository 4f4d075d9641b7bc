/*
 * Gives process-wide handlers for running Runnables on the main thread or on one shared background
 * thread, either now or after a delay.
 */
package com.tornerel.tax.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

public class ThreadUtils {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Handler backgroundHandler;

    static {
        // Started once when the class loads; all background posts run one at a time on this single
        // thread.
        HandlerThread mHandlerThread = new HandlerThread("back handler");
        mHandlerThread.start();
        backgroundHandler = new Handler(mHandlerThread.getLooper());
    }

    public static void postMainDelayed(Runnable r, long delayMillis) {
        if (null != mainHandler) {
            mainHandler.postDelayed(r, delayMillis);
        }
    }

    public static void postMain(Runnable r) {
        if (null != mainHandler) {
            mainHandler.post(r);
        }
    }

    public static void postBackgroundDelayed(Runnable r, long delayMillis) {
        if (null != backgroundHandler) {
            backgroundHandler.postDelayed(r, delayMillis);
        }
    }

    public static void postBackground(Runnable r) {
        if (null != backgroundHandler) {
            backgroundHandler.post(r);
        }
    }

    public static void removeMainCallbacks(Runnable r) {
        // Removes pending posts of r only from the main queue; background posts are not affected.
        if (mainHandler != null) {
            mainHandler.removeCallbacks(r);
        }
    }

}
