/*
 * Chooses an app root directory, external files dir when mounted and otherwise internal, caches
 * it, and resolves named subdirectories below it. Free and total space are measured with StatFs.
 * The root path and available bytes sit in static fields, so a cached root path is reused for the
 * rest of the process.
 */
package com.minovex.base.baseutils;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * The app file system is organized by rootPath/${dir}. Use getDirectory to get
 * a directory below the root path.
 */
public class StorageUtils {

  private static String cachedRootPath = null;
  public static long cachedAvailableBytes = -1;

  public static long getAvailableBytes(Context context) {
    // Only a positive cached value short-circuits; this method never writes the cache, so it
    // recomputes each call unless cachedAvailableBytes is set from outside.
    if (cachedAvailableBytes > 0) {
      return cachedAvailableBytes;
    }
    long res;
    if (isExternalStorageMounted()) {
      try {
        // Any exception during the lookup makes the result 0.
        res = getAvailableSpace(context.getExternalFilesDir(""));
      } catch (Exception e) {
        e.printStackTrace();
        res = 0;
      }
    } else {
      try {
        res = getAvailableSpace(context.getFilesDir());
      } catch (Exception e) {
        e.printStackTrace();
        res = 0;
      }
    }
    return res;
  }

  public static long getAvailableSpace(File path) {
    long space = 0;
    //排除路径为空情况，否则可能报NPE异常
    if (path != null && path.exists()) {
      String pathName = path.getAbsolutePath();
      StatFs stat = new StatFs(pathName);//SDCARD容量信息
      // Free bytes are available blocks times block size, e.g. 1000 blocks of 4096 bytes gives
      // 4,096,000.
      space = stat.getAvailableBlocksLong() * stat.getBlockSizeLong();//剩余空间
    }
    return space;
  }

  /**
   * @return the directory below the app root path, created if asked and missing.
   */
  public static File getDirectory(Context context, String dir,
      boolean createDirIfNotExist) {
    File file = new File(getRootPath(context), dir);
    if (createDirIfNotExist && !file.exists()) {
      // The mkdirs result is not checked, so the returned File may still not exist.
      file.mkdirs();
    }
    return file;
  }

  public static String getRootPath(Context context) {
    if (cachedRootPath != null) {
      return cachedRootPath;
    }

    String rootPath = null;
    if (isExternalStorageMounted()) {
      try {
        rootPath = context.getExternalFilesDir("").getPath();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    // Reached with null when storage is not mounted or when getExternalFilesDir returned null and
    // the call threw.
    if (rootPath == null && context != null && context.getFilesDir() != null) {
      rootPath = context.getFilesDir().getPath();
    }
    // A null root is stored too, but the null check above makes the next call recompute it.
    cachedRootPath = rootPath;

    return cachedRootPath;
  }

  public static long getTotalDiskGb() {
    long total = 0;
    try {
      // Any failure leaves 0; the decimal-gigabyte result is truncated, so 63,999,999,999 bytes
      // gives 63.
      File path = Environment.getDataDirectory();
      StatFs stat = new StatFs(path.getPath());
      long blockSize = stat.getBlockSizeLong();
      long totalBlocks = stat.getBlockCountLong();
      //byte
      total = totalBlocks * blockSize;
      //GB 10的9次方
      total = total / 1000 / 1000 / 1000;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return total;
  }

  /**
   * To judge external storage is available or not.
   */
  public static boolean isExternalStorageMounted() {
    boolean isMounted = false;
    try {
      // An exception while querying the state counts as not mounted.
      isMounted = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    } catch (Exception e) {
    }
    return isMounted;
  }

  public static File getOrCreateDirectory(Context context, String path) {
    return StorageUtils.getDirectory(context, path, true);
  }
}
