/*
 * Appends one line per call, "<epoch millis> <tag> <content>", to files/analyze_log/<name>.log in
 * the app's private files folder.
 */
package tools;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import core.SdkConfig;
import me.ExceptionLogger;

/**
 * Appends debug output to files/analyze_log/<name>.log.
 */
public class FileLogger {
    public static void log(String tag, String content, String name) {
        Context context = SdkConfig.getInstance().getContext();
        // Until the SDK has a context, the line is dropped.
        if (context == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "analyze_log");
        // If the folder cannot be created, the line is dropped without a report.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // true opens the file for appending, so earlier lines stay; write errors are reported, not
        // thrown.
        try (FileWriter writer = new FileWriter(new File(dir, name + ".log"), true)) {
            writer.write(System.currentTimeMillis() + " " + tag + " " + content + "\n");
        } catch (IOException e) {
            ExceptionLogger.warn("FileLogger", e.toString());
        }
    }
}
