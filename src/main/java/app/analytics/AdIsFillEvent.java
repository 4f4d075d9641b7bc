/*
 * Records the parameters of a fill event as strings in the inherited params Bundle. Each setter
 * returns this, so the event can be filled in one chained expression.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 广告填充率
 */
public class AdIsFillEvent extends AnalyticsEvent {

    public AdIsFillEvent() {
        super("ad_is_fill", new Bundle());
    }


    /**
     * The show id is taken as a String, like every other field here.
     */
    public AdIsFillEvent setAdShowId(String adShowId) {
        params.putString("ad_show_id", adShowId);
        return this;
    }

    public AdIsFillEvent setPlacement(String placement) {
        params.putString("placement", placement);
        return this;
    }

    public AdIsFillEvent setPlacementType(String placementType) {
        params.putString("placement_type", placementType);
        return this;
    }

    public AdIsFillEvent setPosition(String position) {
        params.putString("position", position);
        return this;
    }
}
