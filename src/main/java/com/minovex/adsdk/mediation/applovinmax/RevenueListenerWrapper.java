/*
 * Wraps a MAX revenue listener. It forwards every paid-revenue event to the wrapped listener,
 * then, once InitTracker reports initialization, builds a JSON impression record from the ad and
 * passes it to PAGSdk.setAdRevenue.
 */
package com.minovex.adsdk.mediation.applovinmax;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.sdk.AppLovinSdk;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;

import adsdk.config.AdContextProvider;

import org.json.JSONObject;

import adsdk.util.InitTracker;

class RevenueListenerWrapper implements MaxAdRevenueListener {

    private final MaxAdRevenueListener delegate;

    RevenueListenerWrapper(MaxAdRevenueListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onAdRevenuePaid(@NonNull MaxAd ad) {
        // A null delegate is allowed, and the report below still runs.
        if (delegate != null) {
            delegate.onAdRevenuePaid(ad);
        }
        // The delegate runs first, so its handling never depends on reporting. Events that arrive
        // before initialization are not reported and are not queued for later.
        if (InitTracker.getInitialized()) {
            reportRevenue(ad);
        }
    }

    private void reportRevenue(MaxAd ad) {
        // Any Throwable raised while gathering fields or reporting is printed and swallowed, so
        // this callback never throws back into the SDK.
        try {
            double revenue = ad.getRevenue();
            String countryCode = AppLovinSdk.getInstance(AdContextProvider.getInstance().getContext())
                    .getConfiguration().getCountryCode();
            String networkName = ad.getNetworkName();
            String adUnitId = ad.getAdUnitId();
            String format = ad.getFormat().toString();
            String placement = ad.getPlacement();
            String networkPlacement = ad.getNetworkPlacement();
            JSONObject impressionData = new JSONObject();
            impressionData.put("revenue", revenue);
            impressionData.put("country_code", countryCode);
            impressionData.put("network_name", networkName);
            impressionData.put("ad_unit_id", adUnitId);
            impressionData.put("ad_format", format);
            impressionData.put("placement", placement);
            impressionData.put("network_placement", networkPlacement);
            impressionData.put("device_ad_mediation_platform", "applovin_max_sdk");
            PAGSdk.setAdRevenue(impressionData);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
