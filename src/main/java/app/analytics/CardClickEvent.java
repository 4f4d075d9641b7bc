/*
 * Builds the "card_click" event with three string parameters, card_id, card_name and source. Its
 * keys match CardShowEvent, so both events can carry the same card fields.
 */
package app.analytics;

import android.os.Bundle;

public class CardClickEvent extends AnalyticsEvent {
    public CardClickEvent() {
        super("card_click", new Bundle());
    }

    public CardClickEvent setCardId(String _value) {
        params.putString("card_id", _value);
        return this;
    }

    public CardClickEvent setCardName(String _value) {
        params.putString("card_name", _value);
        return this;
    }

    public CardClickEvent setSource(String _value) {
        params.putString("source", _value);
        return this;
    }

}
