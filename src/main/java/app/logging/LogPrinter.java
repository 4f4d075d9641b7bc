package app.logging;

import android.util.Log;

/**
 * Prints long messages into logcat by splitting them into chunks.
 */
public class LogPrinter {

    private static final int LOG_MAX_SIZE = 4000;

    /**
     * print message into log cat class
     *
     * @param level   log level
     * @param tag     tag to display
     * @param msg     log content
     */
    public static void printLong(int level, String tag, String msg) {
        int msgLength = msg.length();
        int chunkCount = msgLength / LOG_MAX_SIZE;     // integer division

        if (chunkCount > 0) {
            int i = 0, startIndex, endIndex = 0;
            for (; i < chunkCount; i++) {
                startIndex = endIndex;
                endIndex = startIndex + LOG_MAX_SIZE;
                printChunk(level, tag, msg.substring(startIndex, endIndex));
            }
            // print the remaining chunk
            startIndex = endIndex;
            endIndex = msgLength;
            printChunk(level, tag, msg.substring(startIndex, endIndex));
        } else {
            printChunk(level, tag, msg);
        }
    }

    // only the error level is printed
    private static void printChunk(int level, String tag, String chunk) {
        switch (level) {
            case Log.ERROR:
                Log.wtf(tag, chunk);
                break;
        }
    }
}
