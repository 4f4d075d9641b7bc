// Stand-in for the in-house push SDK's permission helper (com.minovex.push.permission), which no
// registry serves: the request code of the SDK's notification permission request.
package com.minovex.push.permission;

public class PermissionUtils {

    public static final int REQUEST_CODE = 2001;

    public static boolean isPermissionRequestCode(int requestCode) {
        return requestCode == REQUEST_CODE;
    }
}
