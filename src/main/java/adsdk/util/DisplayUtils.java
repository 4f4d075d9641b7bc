/*
 * Screen measurement helpers built on Android DisplayMetrics: getScreenWidth reads the current
 * width in pixels from the app resources, while isTablet uses the real display metrics to work out
 * the physical diagonal and compare it with 7 inches.
 */
package adsdk.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm =
                context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static boolean isTablet(Context context) {
        try {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            DisplayMetrics dm = new DisplayMetrics();
            display.getRealMetrics(dm);

            // Pixels divided by dots per inch give inches per side; e.g. 1200 px at 200 xdpi is 6
            // in and 1920 px at 200 ydpi is 9.6 in, a diagonal of about 11.3 in.
            double x = Math.pow(dm.widthPixels / dm.xdpi, 2);
            double y = Math.pow(dm.heightPixels / dm.ydpi, 2);
            // Screen diagonal in inches
            double screenInches = Math.sqrt(x + y);
            return screenInches >= 7;
        } catch (Throwable ex) {
            ex.printStackTrace();
            return false;
        }
    }
}
