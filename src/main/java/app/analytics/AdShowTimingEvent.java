/*
 * Builds the exposure event's parameters from four string setters. Each stores its value under a
 * fixed key and returns this, so calls chain.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 广告曝光打点
 */
public class AdShowTimingEvent extends AnalyticsEvent {

    public AdShowTimingEvent() {
        super("ad_show_timing", new Bundle());
    }


    /**
     * A key that is never set stays absent from the Bundle rather than holding an empty string.
     */
    public AdShowTimingEvent setAdShowId(String adShowId) {
        params.putString("ad_show_id", adShowId);
        return this;
    }

    public AdShowTimingEvent setPlacement(String placement) {
        params.putString("placement", placement);
        return this;
    }

    public AdShowTimingEvent setPlacementType(String placementType) {
        params.putString("placement_type", placementType);
        return this;
    }

    public AdShowTimingEvent setPosition(String position) {
        params.putString("position", position);
        return this;
    }
}
