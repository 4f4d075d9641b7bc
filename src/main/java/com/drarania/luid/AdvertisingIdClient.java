package com.drarania.luid;

import android.content.Context;

/**
 * The Google advertising id; Play services throws when it cannot give one.
 */
public class AdvertisingIdClient {
    public static String getGoogleAdId(Context context) throws Exception {
        return com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
    }
}
