/*
 * Builds the "dlg_show" event. Its setters store the dialog id, name, source and timing as strings
 * and return this for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class DlgShowEvent extends AnalyticsEvent {
    public DlgShowEvent() {
        super("dlg_show", new Bundle());
    }

    public DlgShowEvent setDlgId(String dlg_idValue) {
        this.params.putString("dlg_id", dlg_idValue);
        return this;
    }

    public DlgShowEvent setDlgName(String dlg_nameValue) {
        this.params.putString("dlg_name", dlg_nameValue);
        return this;
    }

    public DlgShowEvent setSource(String sourceValue) {
        this.params.putString("source", sourceValue);
        return this;
    }

    /**
     * timing is a free string. Nothing here checks its content, so any value passed in is recorded
     * as given.
     */
    public DlgShowEvent setTiming(String timingValue) {
        this.params.putString("timing", timingValue);
        return this;
    }
}
