/*
 * Turns an ad's info map into Android Bundles of event parameters and reads a banner flag from it.
 * It also adds test parameters to an ad request builder, but only in test mode. buildAdValueParams
 * adds value, currency and precision on top of buildNetworkParams, while getPrice and stringOrVoid
 * absorb missing or mistyped entries.
 */
package app.ads;

import android.os.Bundle;

import com.almevia.msp.api.AdRequest;
import com.almevia.msp.api.MSPAd;

import java.util.HashMap;
import java.util.Map;

import ads.api.AdBaseApi;
import core.AdType;

public class AdEventBundles {

   public static void applyTestParams(AdRequest.Builder builder) {
      if (!AdBaseApi.isTestMode() ) {
         return;
      }
      HashMap<String, String> customParams = new HashMap<>();
      Map<String, Object> testParams = new HashMap<>();
      testParams.put("ad_network", "msp_nova");
      // The custom params passed here are always an empty map.
      builder.setTestParams(testParams).setCustomParams(customParams);
   }

   private static String stringOrVoid(Object object) {
      return object == null ? "void" : String.valueOf(object);
   }

   public static Bundle buildAdValueParams(MSPAd ad) {
      Bundle params = new Bundle();
      try {
         params = buildNetworkParams(ad);
         // getPrice gives the raw price, divided here by 1000: a price of 2.5 yields an ad_value
         // of 0.0025.
         double revenue = getPrice(ad) / 1000d;
         params.putDouble("ad_value", revenue);
      } catch (Throwable e) {
         params.putDouble("ad_value", 0);
      }

      params.putString("currency", "USD");
      params.putInt("precision", 0);
      return params;
   }

   public static Bundle buildNetworkParams(MSPAd ad) {
      Bundle params = new Bundle();
      // Requires ad and its info map to be non-null; a missing key gives "void" rather than null.
      params.putString("creative_id", stringOrVoid(ad.getAdInfo().get("networkCreativeId")));
      params.putString("secondary_network", stringOrVoid(ad.getAdInfo().get("networkName")));
      params.putString("secondary_ad_unit_id", stringOrVoid(ad.getAdInfo().get("networkAdUnitId")));
      params.putString("waterfall_name", "void");
      return params;
   }

   public static boolean isBannerPlacement(Map<String, Object> adInfo) {
      try {
         // A null entry casts to null and gives false; an entry of another type throws
         // ClassCastException and also gives false.
         AdType type = (AdType) adInfo.get("placementAdType");
         return type == AdType.BANNER;
      } catch (Throwable e) {
         return false;
      }
   }

   private static double getPrice(MSPAd ad) {
      if (ad == null) {
         return 0;
      }
      try {
         // The cast unboxes through Double, so an Integer price or a missing one throws and falls
         // through to 0.
         return (double) ad.getAdInfo().get("price");
      } catch (Throwable ignored) {
      }
      return 0;
   }
}
