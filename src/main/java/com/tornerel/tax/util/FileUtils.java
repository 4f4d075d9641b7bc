/*
 * Reads text from an app asset or a file on disk into a String and closes streams quietly.
 * readAsset collects raw bytes and decodes them once at the end, while readFile rebuilds the text
 * line by line. Both report failures through logging or stack traces instead of throwing.
 */
package com.tornerel.tax.util;

import android.content.Context;

import com.tornerel.tax.log.LogUtil;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;

public class FileUtils {
    public static String readAsset(Context context, String assetsFilePath) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        InputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(context.getAssets().open(assetsFilePath));
            int readBytes;
            byte[] buffer = new byte[1024 * 4];
            // read returns -1 at end of stream, which ends the loop.
            while ((readBytes = inputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, readBytes);
            }
        } catch (Exception | Error e) {
            LogUtil.e("", "IOException :" + e.getMessage());
        } finally {
            closeQuietly(inputStream);
        }
        // Decodes the collected bytes with the platform default charset.
        return byteArrayOutputStream.toString();
    }

    public static void closeQuietly(Closeable closeable) {
        if (null == closeable) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception | Error e) {
        }
    }


    public static String readFile(String filePath, String fileName) {
        BufferedReader reader = null;
        String laststr = "";
        try {
            File tmp = new File(filePath, fileName);
            StringBuilder stringBuilder = new StringBuilder();
            reader = new BufferedReader(new FileReader(tmp));
            String tempString = null;
            while ((tempString = reader.readLine()) != null) {
                stringBuilder.append(tempString);
                // Every line, including the last, gets a trailing "\n", so a file without a final
                // newline comes back with one added.
                stringBuilder.append("\n");
            }
            laststr = stringBuilder.toString();

        } catch (Exception e) {
            e.printStackTrace();
            // Any read failure returns "" rather than partial content.
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return laststr;
    }

}
