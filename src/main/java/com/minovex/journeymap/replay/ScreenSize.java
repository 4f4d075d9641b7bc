/*
 * Reads the full display size in pixels, system bar areas included, through getRealMetrics. Each
 * dimension is cached in its own static field after its first nonzero read, and the get methods
 * only delegate to the read methods.
 */
package com.minovex.journeymap.replay;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenSize {
    private static int cachedHeight;
    private static int cachedWidth;

    public static int readScreenHeight(Context context) {
        // Zero means "not cached", so a failed read is tried again on the next call. Once set, the
        // value is returned for any context, even after the display changes.
        if (cachedHeight != 0) return cachedHeight;
        // With nothing cached and no context, 0 is returned without touching any service.
        if (context == null) return 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            cachedHeight = displayMetrics.heightPixels;
        }
        return cachedHeight;
    }

    public static int readScreenWidth(Context context) {
        if (cachedWidth != 0) return cachedWidth;
        if (context == null) return 0;
        DisplayMetrics displayMetrics = new DisplayMetrics();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null && wm.getDefaultDisplay() != null) {
            wm.getDefaultDisplay().getRealMetrics(displayMetrics);
            cachedWidth = displayMetrics.widthPixels;
        }

        return cachedWidth;
    }

    public static int getScreenHeight(Context context){
        return  readScreenHeight(context);
    }
    public static int getScreenWidth(Context context){

        return  readScreenWidth(context);
    }
}
