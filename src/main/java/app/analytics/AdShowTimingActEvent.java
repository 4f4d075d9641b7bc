/*
 * Gathers string parameters for an ad-timing action event. Every setter writes one key of the
 * inherited params Bundle and returns this for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class AdShowTimingActEvent extends AnalyticsEvent {

    public AdShowTimingActEvent() {
        super("ad_show_timing_act", new Bundle());
    }


    public AdShowTimingActEvent setActName(String actName) {
        params.putString("act_name", actName);
        return this;
    }

    /**
     * Uses the same key and type as AdShowTimingEvent and AdIsFillEvent, so these records share
     * the field name.
     */
    public AdShowTimingActEvent setAdShowId(String adShowId) {
        params.putString("ad_show_id", adShowId);
        return this;
    }

    public AdShowTimingActEvent setPlacement(String placement) {
        params.putString("placement", placement);
        return this;
    }

    public AdShowTimingActEvent setPlacementType(String placementType) {
        params.putString("placement_type", placementType);
        return this;
    }

    public AdShowTimingActEvent setPosition(String position) {
        params.putString("position", position);
        return this;
    }
}
