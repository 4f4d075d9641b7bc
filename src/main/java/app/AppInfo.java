/*
 * Reads the app's name, version and package once, in the constructor, and builds the default JSON
 * properties sent with tracker uploads. Failed lookups fall back to an empty version and to the
 * package name as the app name.
 */
package app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * The app and device as the tracker describes them in every upload.
 */
public class AppInfo {
    private final String appName;
    private final String appVersion;
    private final String packageName;

    public AppInfo(Context context) {
        packageName = context.getPackageName();
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // A failed lookup or a null versionName leaves the version as an empty string, never
            // null.
            version = info.versionName == null ? "" : info.versionName;
        } catch (Exception ignored) {
        }
        appVersion = version;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // getApplicationLabel is only called with non-null info; without it the label stays null
        // and the package name is used.
        CharSequence label = applicationInfo == null ? null : context.getPackageManager().getApplicationLabel(applicationInfo);
        appName = label == null ? packageName : label.toString();
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    /**
     * The public properties used when no commit has its own.
     */
    public JSONObject getDefaultProperties() {
        // A new object is built on each call, so callers may change the returned JSON.
        JSONObject json = new JSONObject();
        try {
            json.put("app_name", appName);
            json.put("app_version", appVersion);
            json.put("package_name", packageName);
            json.put("os", "android");
            json.put("os_version", Build.VERSION.RELEASE);
            json.put("device_model", Build.MODEL);
            json.put("device_brand", Build.BRAND);
            // Language and country are read on each call, so a locale change shows in the next
            // properties.
            json.put("language", Locale.getDefault().getLanguage());
            json.put("country", Locale.getDefault().getCountry());
        } catch (JSONException ignored) {
        }
        return json;
    }
}
