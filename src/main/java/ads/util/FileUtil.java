/*
 * Reads and writes whole text files and assets as strings, returning "" or writing nothing on bad
 * input. I/O errors are caught and printed rather than thrown, and each stream is closed in a
 * finally block.
 */
package ads.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    @NonNull
    public static String readAsset(Context context, String assetPath) {
        // A null context or an empty path returns "" before opening anything.
        if (context == null || TextUtils.isEmpty(assetPath)) {
            return "";
        }
        InputStream is = null;
        try {
            is = context.getResources().getAssets().open(assetPath);
            byte[] buffer = new byte[1024];
            int len;
            // 先收集全部字节再解码，避免多字节字符被缓冲区截断
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            // read returns -1 at the end of the stream, which ends the loop; each chunk is copied
            // only up to its real length.
            while ((len = is.read(buffer)) > 0) {
                content.write(buffer, 0, len);
            }
            // Decodes using the platform default charset, which is UTF-8 on Android.
            return content.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        // Reached only after an exception, so a failed read looks the same as an empty asset.
        return "";
    }

    public static String readFile(File file) {
        // A missing file gives "" without an attempt to open it.
        if (file == null || !file.exists()) {
            return "";
        }
        InputStream is = null;
        try {
            is = new BufferedInputStream(new FileInputStream(file));
            byte[] buffer = new byte[1024];
            int len;
            // 先收集全部字节再解码，避免多字节字符被缓冲区截断
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            while ((len = is.read(buffer)) > 0) {
                content.write(buffer, 0, len);
            }
            return content.toString();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }
        return "";
    }

    public static void writeFile(File file, String content) {
        // Empty content writes nothing, so an empty string cannot truncate an existing file.
        if (file == null || TextUtils.isEmpty(content)) {
            return;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if the directories cannot be made, the open below
            // fails and is caught.
            parent.mkdirs();
        }
        OutputStream os = null;
        try {
            // FileOutputStream without append mode replaces any existing content.
            os = new BufferedOutputStream(new FileOutputStream(file));
            os.write(content.getBytes());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    // Closing flushes the buffered stream; before the close, the bytes may not
                    // have reached the file.
                    os.close();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        }

    }

}
