/*
 * UTF-8 text helpers for app assets and plain files. They read asset lines into a caller-supplied
 * collection, read one line or all lines of a file, read a whole asset as a string, and write or
 * append a string to a path. I/O errors are printed rather than thrown. The caller then gets the
 * lines gathered so far, null or an empty string, depending on the method. The raw stream is
 * closed again in finally so that a failure before the reader exists still releases it.
 */
package com.minovex.base.baseutils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Collection;

/**
 * <p>Description  : 文本文件的操作类，目前实现读取和写入文本到文件的功能。</p>
 */
public class TextFileUtils {

    /**
     * Lines are appended to outLines, which is also the return value. If an I/O error occurs
     * partway through, the lines read before it remain in the collection.
     */
    public static Collection<String> readAssetLines(Context context, String fileName, Collection<String> outLines) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            try (InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8") ) {
                try (BufferedReader reader = new BufferedReader(isr)) {
                    String line;
                    while ((line = reader.readLine()) != null) {// 读取整行数据
                        outLines.add(line);
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The reader wrappers already close the stream on normal exit; this close covers a
            // failure that happens before they are created.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return outLines;
    }

    /**
     * @param lineNum 要读取的行，-1读取所有行
     * @return 文件不存在时返回null，读取失败时返回空字符串
     */
    public static String readFileLine(File file, int lineNum) {
        // lineNum is zero-based: lineCount starts at 0, so 0 selects the first line.
        if (file == null || !file.exists()) return null;
        FileInputStream inputStream = null;
        String result = "";
        try {
            inputStream = new FileInputStream(file);
            try (InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8")) {
                try (BufferedReader reader = new BufferedReader(isr)) {
                    StringBuffer buffer = new StringBuffer();
                    String line;
                    int lineCount = 0;
                    while (((line = reader.readLine()) != null)) {
                        if(lineNum == -1) {
                            // In all-lines mode, lines are joined with '\n' and readLine strips
                            // terminators, so a file containing "a\nb\n" yields "a\nb".
                            if(lineCount > 0) buffer.append('\n');
                            buffer.append(line);
                            lineCount++;
                        }
                        else {
                            // A lineNum past the end, or any negative value other than -1, never
                            // matches and returns an empty string.
                            if(lineCount == lineNum) {
                                buffer.append(line);
                                break;
                            }
                            lineCount++;
                        }
                    }
                    result = buffer.toString();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = "";
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failure to close also discards a result that was already read.
                    result = "";
                }
            }
        }
        return result;
    }

    //读取对应的asset文件
    public static String readAssetText(Context context, String fileName) {
        try {
            // Reads the whole asset into memory in 4096-byte chunks and decodes it as UTF-8. Any
            // I/O error returns null.
            InputStream inputStream = context.getAssets().open(fileName);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            inputStream.close();
            return new String(outputStream.toByteArray(), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void writeTextFile(String filePath, String text, boolean append) {
        FileOutputStream outputStream = null;
        try {
            // With append true the text is added to an existing file; with false the file is
            // truncated. A missing file is created, but its parent directories are not.
            outputStream = new FileOutputStream(filePath, append);
            // Closing the writer at the end of this block flushes the encoded text into the file
            // stream.
            try (OutputStreamWriter osw = new OutputStreamWriter(outputStream, "UTF-8")) {
                osw.write(text);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
