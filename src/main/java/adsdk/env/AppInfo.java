package adsdk.env;

import android.content.Context;
import android.text.TextUtils;

import adsdk.config.AdContextProvider;
import com.minovex.adsdk.AdBuildConfig;

/**
 * Test overrides of the ad SDK: a config asset to use instead of the default (token, region),
 * a fixed user id (luid), a RAM figure (status), registered-user and debug switches. Only the
 * debug switch can be set here, from the ad debug screen ("test_debug_key"); the others keep
 * their off values.
 */
public class AppInfo {
    private static final AppInfo INSTANCE = new AppInfo();

    private String token;
    private String region;
    private String luid;
    private int status;
    private boolean registered;

    private AppInfo() {
    }

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public boolean hasToken() {
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    public String getRegion() {
        return region;
    }

    public boolean hasLuid() {
        return !TextUtils.isEmpty(luid);
    }

    public String getLuid() {
        return luid;
    }

    /** RAM in MB to report instead of the device's, 0 for none. */
    public int getStatus() {
        return status;
    }

    public boolean getRegistered() {
        return registered;
    }

    /** The ad debug screen's debug switch. */
    public boolean getDebug() {
        Context context = AdContextProvider.getInstance().getContext();
        return context != null && AdBuildConfig.isDebugEnabled(context);
    }
}
