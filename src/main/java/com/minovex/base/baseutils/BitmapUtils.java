/*
 * Static bitmap helpers: scale a bitmap to an exact frame size, create a blank bitmap, and pass
 * resource decoding straight through to BitmapFactory.
 */
package com.minovex.base.baseutils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

/**
 * <p>Description  : Bitmap 相关的工具类</p>
 */
public class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, int frameWidth, int frameHeight) {
        // A null or recycled input returns null rather than throwing.
        if (bitmap == null || bitmap.isRecycled()) return null;
        int imgHeight = bitmap.getHeight();
        int imgWidth = bitmap.getWidth();
        // When the size already matches, the caller gets the input object itself, not a copy.
        if (imgHeight == frameHeight && imgWidth == frameWidth) {
            return bitmap;
        } else {
            // Width and height scale independently, so the aspect ratio is not kept; for example,
            // 200x100 into a 100x100 frame gives factors 0.5 and 1.0.
            float scaleWidth = ((float) frameWidth) / imgWidth;
            float scaleHeight = ((float) frameHeight) / imgHeight;
            Matrix matrix = new Matrix();
            matrix.postScale(scaleWidth, scaleHeight);
            return Bitmap.createBitmap(bitmap, 0, 0, imgWidth, imgHeight, matrix, false);
        }
    }

    public static Bitmap createEmptyBitmap(int width, int height) {
        // RGB_565 stores 2 bytes per pixel and has no alpha channel.
        return Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
    }

    public static Bitmap decodeResource(Resources res, int resId) {
        return BitmapFactory.decodeResource(res, resId);
    }

    public static Bitmap decodeResourceWithOptions(Resources res, int resId, BitmapFactory.Options opts) {
        return BitmapFactory.decodeResource(res, resId, opts);
    }

}
