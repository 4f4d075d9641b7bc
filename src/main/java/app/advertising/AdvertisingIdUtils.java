/*
 * Reads the device's advertising ID through Google Play services. Any lookup failure is logged at
 * debug level and yields an empty string.
 */
package app.advertising;

import android.content.Context;

import com.almevia.msp.util.Logger;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public class AdvertisingIdUtils {
  /**
   * Returns null when Play services is unavailable or repairable, or when any other exception is
   * thrown, so the caller must check for null.
   */
  private static AdvertisingIdClient.Info fetchAdvertisingIdInfo(Context context) {
    try {
      return AdvertisingIdClient.getAdvertisingIdInfo(context);
    } catch (GooglePlayServicesNotAvailableException e) {
      Logger.d("Utils", "Failed to get AdvertisingIdClient: ", e);
    } catch (GooglePlayServicesRepairableException e) {
      Logger.d("Utils", "Failed to get AdvertisingIdClient: ", e);
    } catch (Exception e) {
      Logger.d("Utils", "Failed to get AdvertisingIdClient: ", e);
    }

    return null;
  }

  public static String getAdvertisingId(Context context) {
    AdvertisingIdClient.Info adInfo = fetchAdvertisingIdInfo(context);
    // An empty string, not null, signals that no ID could be read.
    return adInfo != null ? adInfo.getId() : "";
  }
}
