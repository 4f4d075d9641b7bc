package com.minovex.adsdk.common;

import com.minovex.base.baseutils.SharedPrefs;

/**
 * State the loaders check before each load. Loading is disabled once the remove-ads purchase is
 * recorded ("remove_ad_status", written by AdRemovalManager).
 */
public class SdkState {
    private static final SdkState INSTANCE = new SdkState();

    private SdkState() {
    }

    public static SdkState getInstance() {
        return INSTANCE;
    }

    public boolean isLoadDisabled() {
        return SharedPrefs.Companion.getBoolean("remove_ad_status", false);
    }
}
