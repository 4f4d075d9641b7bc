/*
 * Debug-gated logging helpers: debugLog, infoLog and errorLog each return at once unless
 * AdBaseApi.isDebug() is true, and then pass the tag and message to DebugLogs.add.
 */
package adsdk.util;

import ads.api.AdBaseApi;
import com.minovex.adsdk.common.util.DebugLogs;

public class LogUtils {

    /**
     * Walks messages over 4000 characters in 4000-character slices, e.g. 9000 characters gives
     * 0–4000, 4000–8000 and 8000–9000; message must not be null.
     */
    private static void printChunked(String tag, String message) {
        if (message.length() > 4000) {
            for (int start = 0; start < message.length(); start += 4000) {
                int end = Math.min(start + 4000, message.length());
                String subMsg = message.substring(start, end);
            }
        }
    }


    public static void debugLog(String tag, String message) {
        if(!AdBaseApi.isDebug()){
            return;
        }
        // Only debugLog goes through the chunking step before recording.
        printChunked(tag, message);
        DebugLogs.add(tag, message);
    }

    public static void infoLog(String tag, String message) {
        if(!AdBaseApi.isDebug()){
            return;
        }
        DebugLogs.add(tag, message);
    }

    public static void errorLog(String tag, String message) {
        if(!AdBaseApi.isDebug()){
            return;
        }
        DebugLogs.add(tag, message);
    }

    public static boolean isDebugEnabled() {
        return AdBaseApi.isDebug();
    }
}
