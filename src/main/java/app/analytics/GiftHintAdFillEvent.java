/*
 * Builds the gift_hint_ad_is_fill analytics event. The constructor hands the name and a fresh
 * Bundle to AnalyticsEvent, and each setter puts one string into the inherited params and returns
 * this, so calls can be chained.
 */
package app.analytics;

import android.os.Bundle;

public class GiftHintAdFillEvent extends AnalyticsEvent {
    public GiftHintAdFillEvent() {
        super("gift_hint_ad_is_fill", new Bundle());
    }

    public GiftHintAdFillEvent setAdShowId(String adShowId) {
        params.putString("ad_show_id", adShowId);
        return this;
    }

    public GiftHintAdFillEvent setPlacement(String placement) {
        params.putString("placement", placement);
        return this;
    }

    public GiftHintAdFillEvent setPlacementType(String placementType) {
        params.putString("placement_type", placementType);
        return this;
    }

    public GiftHintAdFillEvent setPosition(String position) {
        params.putString("position", position);
        return this;
    }
}
