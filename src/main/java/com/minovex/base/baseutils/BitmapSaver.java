package com.minovex.base.baseutils;

import android.graphics.Bitmap;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * save bitmap to file.
 */
public class BitmapSaver {

  /**
   * Returns false only when an exception is thrown; the stream is closed in every case.
   */
  public static boolean saveBitmap(Bitmap bitmap, File file, boolean isPng,
      boolean isHighQuality) {

    boolean isSuccess = true;
    FileOutputStream os = null;
    try {
      os = new FileOutputStream(file);

      Bitmap.CompressFormat format;
      if (isPng) {
        format = Bitmap.CompressFormat.PNG;
      } else {
        format = Bitmap.CompressFormat.JPEG;
      }

      // JPEG without the flag is written at quality 75, everything else at 100
      int quality;
      if (!isPng && !isHighQuality) {
        quality = 75;
      } else {
        quality = 100;
      }

      // PNG is lossless, so the quality value has no effect for it.
      bitmap.compress(format, quality, os);

    } catch (Exception e) {
      isSuccess = false;
    } finally {
      closeQuietly(os);
    }

    return isSuccess;
  }

  /**
   * Closes {@code closeable}, ignoring any checked exceptions. Does nothing if
   * {@code closeable} is null.
   */
  public static void closeQuietly(Closeable closeable) {
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ignore) {
      }
    }
  }

  /**
   * Compress bitmap to jpg.
   */
  public static boolean compressToJpeg(Bitmap bitmap, File file, boolean isHighQuality) {
    // Always JPEG: isHighQuality true means quality 100, otherwise 75.
    return saveBitmap(bitmap, file, false, isHighQuality);
  }
}
