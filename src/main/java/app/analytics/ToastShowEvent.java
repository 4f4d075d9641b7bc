/*
 * Builds the "toast_show" event, whose single parameter is a string toast_id set through a
 * chainable setter.
 */
package app.analytics;

import android.os.Bundle;

public class ToastShowEvent extends AnalyticsEvent {
    public ToastShowEvent() {
        super("toast_show", new Bundle());
    }

    public ToastShowEvent setToastId(String _value) {
        params.putString("toast_id", _value);
        return this;
    }

}
