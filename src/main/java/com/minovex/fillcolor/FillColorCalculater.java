/*
 * Declares Java entry points into native fill and bitmap routines. The static initializer loads
 * the color_fill library once, when the class is first initialized, so these methods can be used
 * only after that load succeeds.
 */
package com.minovex.fillcolor;

import android.graphics.Bitmap;

public class FillColorCalculater {

    static {
        // If loading fails, the UnsatisfiedLinkError aborts class initialization and leaves the
        // class unusable.
        System.loadLibrary("color_fill");
    }

    // 填充方法 返回的是一个需要填色的点列表
    public static native int[] fillEditArea2Color(int width,
                                                  int[] data, int x, int y, boolean shouldOnlyGetWholeBlock,
                                                  int[] tempPixelRoadOfBlock, int[] preBitmap, Bitmap bitmapEditLayer);

    // 更新填充编辑的位图
    public static native Bitmap updateEditBitmap(int[] fillAreas, int stride, int color, Bitmap bitmapEditLayer);

    public static native Bitmap updateRippleBitmap(int width, int[] fillAreas, int x, int y, int[] regionColors,
                                                   Bitmap regionLayer, Bitmap bitmapRippleLayer);

    public static native Bitmap replayFill(int width, int[] regionColors, int x, int y, Bitmap depthImg, Bitmap bitmapRippleLayer,
                                           Bitmap bitmapReplayLayer);
}
