package app.analytics;

import android.os.Bundle;

public abstract class AnalyticsEvent {
    protected final String eventName;
    protected final Bundle params;

    /**
     * Keeps the Bundle it is given; subclasses fill it later through chained setters.
     */
    protected AnalyticsEvent(String eventName, Bundle params) {
        this.eventName = eventName;
        this.params = params;
    }
}
