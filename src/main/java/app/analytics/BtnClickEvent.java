/*
 * Builds the "btn_click" event from string parameters for btn_name, pic_id and source. Calling a
 * setter twice keeps only the last value, because Bundle replaces entries by key.
 */
package app.analytics;

import android.os.Bundle;

public class BtnClickEvent extends AnalyticsEvent {
    public BtnClickEvent() {
        super("btn_click", new Bundle());
    }

    public BtnClickEvent setBtnName(String _value) {
        params.putString("btn_name", _value);
        return this;
    }

    public BtnClickEvent setPicId(String _value) {
        params.putString("pic_id", _value);
        return this;
    }

    public BtnClickEvent setSource(String _value) {
        params.putString("source", _value);
        return this;
    }

}
