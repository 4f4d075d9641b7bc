/*
 * Holds a process-wide switch that gates log calls, which pass the message to a chunking helper.
 */
package com.drarania.abcenter.util;

public class AbCenterLogUtil {
    /**
     * Starts false, so log does nothing until setShowLog(true) is called.
     */
    private static boolean showLog;

    private static final int MAX_LOG_LENGTH = 4000;

    public static void log(String msg){
        if (!showLog){
            return;
        }
        logLongMessage("AbCenterLog", msg);
    }

    // Splits long messages into chunks of at most MAX_LOG_LENGTH characters; nothing is written out.
    private static void logLongMessage(String tag, String message) {
        if (message.length() <= MAX_LOG_LENGTH) {
            return;
        }

        int chunkCount = message.length() / MAX_LOG_LENGTH;
        // The inclusive bound adds one more chunk: 9000 chars gives ranges 0–4000, 4000–8000 and
        // 8000–9000, while exactly 8000 ends with an empty 8000–8000 chunk.
        for (int i = 0; i <= chunkCount; i++) {
            int max = Math.min(MAX_LOG_LENGTH * (i + 1), message.length());
            String chunkedMessage = message.substring(MAX_LOG_LENGTH * i, max);
        }
    }

    public static boolean isShowLog() {
        return showLog;
    }

    public static void setShowLog(boolean showLog) {
        AbCenterLogUtil.showLog = showLog;
    }
}
