/*
 * Builds the "dlg_btn_click" event from a button name, a dialog name and a source, all strings
 * chained onto one instance.
 */
package app.analytics;

import android.os.Bundle;

public class DlgBtnClickEvent extends AnalyticsEvent {
    public DlgBtnClickEvent() {
        super("dlg_btn_click", new Bundle());
    }

    public DlgBtnClickEvent setBtnName(String btn_nameValue) {
        this.params.putString("btn_name", btn_nameValue);
        return this;
    }

    /**
     * Uses the same "dlg_name" key as DlgShowEvent.
     */
    public DlgBtnClickEvent setDlgName(String dlg_nameValue) {
        this.params.putString("dlg_name", dlg_nameValue);
        return this;
    }

    public DlgBtnClickEvent setSource(String sourceValue) {
        this.params.putString("source", sourceValue);
        return this;
    }
}
