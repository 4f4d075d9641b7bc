// Stand-in for the Maticoo ads SDK (com.maticoo.sdk), which no registry serves: only the members the app calls; every load answers no fill.
package com.maticoo.sdk.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.maticoo.sdk.InitConfiguration;

/** Maticoo's entry point: init completes at once (nothing is fetched). */
public class MaticooAds {
    public static void setGDPRConsent(boolean consent) {
    }

    public static void init(Activity activity, InitConfiguration configuration, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::onSuccess);
    }
}
