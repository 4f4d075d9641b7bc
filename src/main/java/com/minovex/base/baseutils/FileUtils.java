/*
 * Static file helpers that report failures by printing a stack trace and returning false or null
 * instead of throwing. readFileBytes opens a file and hands the stream to readStreamBytes, which
 * collects everything in memory. copyFileToStream writes that byte array out. copyFile instead
 * moves the bytes through a FileChannel transfer, and deleteRecursively walks a directory tree.
 */
package com.minovex.base.baseutils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/**
 * <p>Description  : 文件的操作管理类。</p>
 */
public class FileUtils {

    public static void copyFileToStream(File file, OutputStream stream) {
        // The stream is closed in every path past this check, so the caller gives up ownership of
        // it.
        if(stream == null) return;
        // The whole file is loaded into memory first. If it cannot be read, data is null, the
        // write throws, the exception is caught and nothing is written.
        byte[] data = readFileBytes(file);
        try {
            stream.write(data);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                stream.close();
            }
            catch (IOException closeEx) {
                closeEx.printStackTrace();
            }
        }
    }

    public static boolean copyFile(File inputFile, File outputFile) {
        if(outputFile == null || inputFile == null) return false;
        // Any existing output file is replaced. On a copy failure, the partly written output is
        // deleted as well.
        if(outputFile.exists()) outputFile.delete();
        try {
            outputFile.createNewFile();
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
        FileChannel src = null;
        FileChannel dst = null;
        try {
            src = new FileInputStream(inputFile).getChannel();
            dst = new FileOutputStream(outputFile).getChannel();
            // Copies from offset 0 for the size the input channel reports at this moment.
            src.transferTo(0, src.size(), dst);
            return true;
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
            outputFile.delete();
            return false;
        }
        catch (IOException ex) {
            ex.printStackTrace();
            outputFile.delete();
            return false;
        }
        finally {
            if(src != null) {
                try {
                    src.close();
                }
                catch (IOException closeEx) {
                    closeEx.printStackTrace();
                }
            }
            if(dst != null) {
                try {
                    dst.close();
                }
                catch (IOException closeEx) {
                    closeEx.printStackTrace();
                }
            }
        }
    }

    public static void deleteRecursively(File file) {
        try {
            // A null or missing file is a no-op, and any exception thrown during the walk is
            // printed and swallowed.
            if (file == null || !file.exists()) return;
            if (file.isDirectory()) {
                // listFiles returns null on an I/O error. That case takes the same branch as an
                // empty directory, so a delete of the directory is attempted.
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File child : files) {
                        deleteRecursively(child);
                    }
                } else {
                    file.delete();
                }
            } else {
                file.delete();
            }
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }


    public static byte[] readFileBytes(File file) {
        // Returns null for a null, missing or non-regular file and on read errors. An empty file
        // gives an empty array, not null.
        if(file == null) return null;
        if(!file.exists()) return null;
        if(!file.isFile()) return null;
        // try-with-resources closes the file stream once readStreamBytes returns.
        try (FileInputStream inputStream = new FileInputStream(file)) {
            return FileUtils.readStreamBytes(inputStream);
        }
        catch (FileNotFoundException ex) {
            return null;
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static byte[] readStreamBytes(InputStream inputStream) {
        // Reads until end of stream in 1024-byte chunks into a growing in-memory buffer. The input
        // stream is not closed here; the caller keeps ownership of it.
        try(ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[1024];
            int readCount = 0;
            while (true) {
                readCount = inputStream.read(buffer);
                if(readCount == -1) {
                    break;
                }
                outputStream.write(buffer, 0, readCount);
            }
            return outputStream.toByteArray();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
