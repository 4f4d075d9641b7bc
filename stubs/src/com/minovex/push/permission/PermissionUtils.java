// Stand-in for the in-house push SDK's permission helper (com.minovex.push.permission), which no
// registry serves: the request code of the SDK's notification permission request.
package com.minovex.push.permission;

import android.app.Activity;
import android.os.Build;

public class PermissionUtils {

    public static final int REQUEST_CODE = 2001;

    public static boolean isPermissionRequestCode(int requestCode) {
        return requestCode == REQUEST_CODE;
    }

    /** Asks for the notification permission (API 33 and up) under REQUEST_CODE. */
    public static void requestNotificationPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            activity.requestPermissions(new String[]{"android.permission.POST_NOTIFICATIONS"}, REQUEST_CODE);
        }
    }
}
