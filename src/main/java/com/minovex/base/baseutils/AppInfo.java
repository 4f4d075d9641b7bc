/*
 * Caches the app's own PackageInfo in a static field, loaded from the package manager on the first
 * getter call and reused after that. Each getter triggers the load first, then falls back to an
 * empty string or 0 when nothing is cached. A failed lookup leaves the field null, so the next
 * getter call queries again.
 */
package com.minovex.base.baseutils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.core.MainApplication;

/**
 * <p>Description  : 和App自身信息相关的工具类 </p>
 */
public class AppInfo {

    private static PackageInfo packageInfo = null;

    public static String getPackageName() {
        loadPackageInfo();
        if(packageInfo == null) return "";
        return packageInfo.packageName;
    }

    public static int getVersionCode() {
        loadPackageInfo();
        if(packageInfo == null) return 0;
        return packageInfo.versionCode;
    }

    public static String getVersionName() {
        loadPackageInfo();
        if(packageInfo == null) return "";
        return packageInfo.versionName;
    }

    private static void loadPackageInfo() {
        // The query runs only while nothing is cached; after one success every getter reads the
        // same stored object.
        if(packageInfo == null) {
            try {
                 packageInfo = MainApplication.getInstance().getPackageManager().getPackageInfo(MainApplication.instance.getPackageName(), 0);
            }
            catch (PackageManager.NameNotFoundException ex) {
                packageInfo = null;
                ex.printStackTrace();
            }
        }
    }

}
