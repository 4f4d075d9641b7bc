package app.analytics;

import android.os.Bundle;

/**
 * Builds the "hint_btn_click" event with seven chainable string setters for the button name, ad
 * show id, placement, placement type, position, source and state. Each writes one fixed key into
 * the event's own Bundle and returns this.
 */
public class HintBtnClickEvent extends AnalyticsEvent {
    public HintBtnClickEvent() {
        super("hint_btn_click", new Bundle());
    }

    
    public HintBtnClickEvent setAdShowId(String adShowId) {
        params.putString("ad_show_id", adShowId);
        return this;
    }
    public HintBtnClickEvent setBtnName(String btnName) {
        params.putString("btn_name", btnName);
        return this;
    }
    public HintBtnClickEvent setPlacement(String placement) {
        params.putString("placement", placement);
        return this;
    }
    /**
     * Stored under "placement_type", a separate key from the "placement" key written above.
     */
    public HintBtnClickEvent setPlacementType(String placementType) {
        params.putString("placement_type", placementType);
        return this;
    }
    public HintBtnClickEvent setPosition(String position) {
        params.putString("position", position);
        return this;
    }
    public HintBtnClickEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
    public HintBtnClickEvent setState(String state) {
        params.putString("state", state);
        return this;
    }
}
