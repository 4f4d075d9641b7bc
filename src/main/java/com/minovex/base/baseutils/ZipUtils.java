/*
 * Extracts a zip archive into a target directory using the zip4j library, with or without a
 * password. Both methods return false instead of throwing when the archive is not a valid zip or
 * extraction raises a ZipException. Otherwise they return true once extractAll finishes.
 */
package com.minovex.base.baseutils;

import java.io.File;

import net.lingala.zip4j.exception.ZipException;

import net.lingala.zip4j.ZipFile;

/**
 * Description : zip压缩文件或文件夹操作的类。
 */
public class ZipUtils {

    /**
     * 功能描述:解压
     */
    public static boolean unzip(File zipFile,
                               String targetDirectory) {
        try {
            ZipFile zipArchive = new ZipFile(zipFile);
            // An invalid archive returns false before any directory is created.
            if (!zipArchive.isValidZipFile()) {
                return false;
            }
            File destination = new File(targetDirectory);
            if (!destination.exists()) {
                // mkdir creates only the last path level, not missing parent directories.
                destination.mkdir();
            }
            zipArchive.extractAll(targetDirectory);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean unzipWithPassword(File zipFile,
                                           String targetDirectory, char[] password) {
        try {
            // The password is given to the archive up front and is used for encrypted entries
            // during extractAll.
            ZipFile zipArchive = new ZipFile(zipFile, password);
            if (!zipArchive.isValidZipFile()) {
                return false;
            }
            File destination = new File(targetDirectory);
            if (!destination.exists()) {
                destination.mkdir();
            }
            zipArchive.extractAll(targetDirectory);
            return true;
        } catch (ZipException e) {
            e.printStackTrace();
            return false;
        }
    }
}
