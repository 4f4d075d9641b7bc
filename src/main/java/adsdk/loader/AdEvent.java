package adsdk.loader;

/**
 * Input to onAdEvent. Loaders back off only on LOAD_ERROR, or ALL_BIDDING_ERROR for bidding; other
 * events reload without delay.
 */
public enum AdEvent {
    LOAD_ERROR,
    SHOW_ERROR,
    AD_CLOSE,
    BANNER_SHOW,
    NATIVE_SHOW,
    /**
     * Bidding group 无任何 adUnit 返回广告
     */
    ALL_BIDDING_ERROR
}
