/*
 * Fills the Vungle SDK's shared FirstPartyData object with the device country, the current session
 * start time and a stored lifetime revenue value. publishFirstPartyData gathers each value through
 * the two private readers, and each reader catches its own exceptions and falls back to a default.
 * The values are then written into the location, session and revenue sections.
 */
package ads.init;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.vungle.ads.VungleAds;

import com.vungle.ads.fpd.FirstPartyData;

import java.util.Locale;

import adsdk.util.LogUtils;
import prefs.PrefsHelper;

public class VungleFirstPartyInitializer {

    /**
     * Prefers the SIM's country ISO and falls back to the default Locale's country when the SIM
     * gives none or the lookup throws. The two sources can differ in letter case.
     */
    private static String getCountryCode(Context context) {
        String countryCode = "";

        try {
            TelephonyManager telephonyManager = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                String simCountryIso = telephonyManager.getSimCountryIso();
                if (!TextUtils.isEmpty(simCountryIso)) {
                    countryCode = simCountryIso;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return TextUtils.isEmpty(countryCode) ? Locale.getDefault().getCountry() : countryCode;
    }

    /**
     * A missing key yields "0" and an unparseable value yields 0f, so this never throws to its
     * caller.
     */
    private static float getLifetimeValue(Context context) {
        try {
            String value = PrefsHelper.getPrefs(context, "grt_sdk_sp_file").getString("sp_key_ltv", "0");
            return Float.parseFloat(value);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return 0f;
    }

    public static void publishFirstPartyData(Application application) {
        try {
            String country = getCountryCode(application);
            // Whole seconds since the epoch, truncated: 1700000000123 ms becomes 1700000000.
            int sessionStartTime = (int) (System.currentTimeMillis() / 1000L);
            float totalEarningsUsd = getLifetimeValue(application);

            FirstPartyData firstPartyData = VungleAds.firstPartyData;
            firstPartyData.getLocation().setCountry(country);
            firstPartyData.getSessionContext().setSessionStartTime(sessionStartTime);
            firstPartyData.getRevenue().setTotalEarningsUsd(totalEarningsUsd);

            if (LogUtils.isDebugEnabled()) {
                LogUtils.debugLog("ADSDK_VunglePublisher", "country=" + country +
                        " , sessionStartTime=" + sessionStartTime +
                        " , ltv=" + totalEarningsUsd);
            }
        } catch (Throwable t) {
            LogUtils.debugLog("ADSDK_VunglePublisher", "publish fail: " + t.getMessage());
        }
    }
}
