/*
 * Carries scr_name and source as strings; each setter writes its key and returns this, so both fit
 * one chained expression.
 */
package app.analytics;

import android.os.Bundle;

/**
 * ScreenShow页面展示
 */
public class ScrShowEvent extends AnalyticsEvent {

    public ScrShowEvent() {
        super("scr_show", new Bundle());
    }

    public ScrShowEvent setScrName(String scrName) {
        params.putString("scr_name", scrName);
        return this;
    }

    public ScrShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }
}
