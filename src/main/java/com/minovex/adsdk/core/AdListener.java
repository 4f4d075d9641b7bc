/*
 * Callbacks reporting click, close, load, error, impression and rewarded-video completion for an
 * ad unit, each identified by its unit id.
 */
package com.minovex.adsdk.core;

import androidx.annotation.Keep;

import adsdk.util.AdError2;

@Keep
public interface AdListener {
    void onAdClicked(String unitId);

    void onAdClose(String unitId);

    void onAdUnitError(String unitId, AdError2 error);

    void onAdUnitLoaded(String unitId);

    void onImpression(String unitId);

    void onRewardedVideoCompleted(String unitId);
}
