package device.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.minovex.base.baseutils.NetworkUtils;

import adsdk.config.AdContextProvider;

/**
 * Device facts the ad config requests send: model, app label and network type.
 */
public class DeviceHelper {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }

    /** Of the ad SDK's context. */
    public static String getNetworkType() {
        return NetworkUtils.INSTANCE.getNetworkType(AdContextProvider.getInstance().getContext());
    }
}
