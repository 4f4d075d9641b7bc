/*
 * Contract for loading an ad group and receiving per-unit ad events.
 */
package adsdk.loader;

public interface AdGroupHandler {
    void load();

    void onAdEvent(String adUnitId, AdEvent event);
}
