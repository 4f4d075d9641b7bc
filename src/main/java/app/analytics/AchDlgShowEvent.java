/*
 * Builds the string parameters for a dialog-show event through chained setters. Each setter writes
 * one key in the inherited params Bundle and returns this, so they may be called in any order. A
 * setter called twice keeps only its last value, because a Bundle holds one value per key.
 */
package app.analytics;

import android.os.Bundle;

/**
 * 成就Dialog展示
 */
public class AchDlgShowEvent extends AnalyticsEvent {

    public AchDlgShowEvent() {
        super("ach_dlg_show", new Bundle());
    }


    public AchDlgShowEvent setSource(String source) {
        params.putString("source", source);
        return this;
    }

    public AchDlgShowEvent setDlgName(String dlgName) {
        params.putString("dlg_name", dlgName);
        return this;
    }

    public AchDlgShowEvent setTiming(String timing) {
        params.putString("timing", timing);
        return this;
    }

    public AchDlgShowEvent setType(String type) {
        params.putString("type", type);
        return this;
    }

    public AchDlgShowEvent setAchId0(String achId0) {
        params.putString("ach_id_0", achId0);
        return this;
    }

    public AchDlgShowEvent setDetail(String detail) {
        params.putString("detail", detail);
        return this;
    }
}
