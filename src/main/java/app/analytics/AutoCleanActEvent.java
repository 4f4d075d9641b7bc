/*
 * Builds the "auto_clean_act" event through chained setters, each storing one named parameter in
 * the inherited params and returning the same instance.
 */
package app.analytics;

import android.os.Bundle;

public class AutoCleanActEvent extends AnalyticsEvent {
    public AutoCleanActEvent() {
        super("auto_clean_act", new Bundle());
    }

    public AutoCleanActEvent setActName(String _value) {
        params.putString("act_name", _value);
        return this;
    }

    /**
     * available_storage is stored as a String, unlike the two clean counts below, which use
     * putInt, so Bundle.getInt on this key returns its default rather than the value.
     */
    public AutoCleanActEvent setAvailableStorage(String _value) {
        params.putString("available_storage", _value);
        return this;
    }

    public AutoCleanActEvent setCleanFileCount(int _value) {
        params.putInt("clean_file_count", _value);
        return this;
    }

    public AutoCleanActEvent setCleanPaintCount(int _value) {
        params.putInt("clean_paint_count", _value);
        return this;
    }

}
