/*
 * Builds the "card_show" event; each setter puts one string into the inherited params and returns
 * this, so a chain like setCardId(a).setSource(b) yields one event with both keys.
 */
package app.analytics;

import android.os.Bundle;

public class CardShowEvent extends AnalyticsEvent {
    public CardShowEvent() {
        super("card_show", new Bundle());
    }

    public CardShowEvent setCardId(String _value) {
        params.putString("card_id", _value);
        return this;
    }

    public CardShowEvent setCardName(String _value) {
        params.putString("card_name", _value);
        return this;
    }

    public CardShowEvent setSource(String _value) {
        params.putString("source", _value);
        return this;
    }

}
