/*
 * Holds an event name, a parameter Bundle, an optional EventParam array, an optional amount and a
 * sent flag. Subclasses fix the name and fill the Bundle through chained setters, while Builder
 * assembles plain events. send() passes the whole object to DeviceUtils.report, and sent changes
 * only through setSent.
 */
package app.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import device.DeviceUtils;
import params.EventParam;

public class AnalyticsEvent {
    protected String eventName;
    protected Bundle params;
    /**
     * This is an empty array when the event is built through the two-argument constructor. It is
     * null only when a lone null or a null array is passed to the varargs constructor.
     */
    private final EventParam[] listeners;
    private boolean sent;
    /**
     * Stays null unless Builder.setAmount was given a non-null value.
     */
    private Double amount;

    protected AnalyticsEvent(String eventName, Bundle params) {
        this(eventName, params, new EventParam[0]);
    }

    AnalyticsEvent(@NonNull String eventName, @Nullable Bundle params,
                   @Nullable EventParam... listeners) {
        this.eventName = eventName;
        this.params = params;
        // A single null vararg means no listeners were given
        if (listeners != null && listeners.length == 1 && listeners[0] == null) {
            this.listeners = null;
        } else {
            // Any other array, including one with several entries, is kept by reference as passed.
            this.listeners = listeners;
        }
    }

    @Nullable
    public Bundle getParams() {
        return params;
    }

    public void setParams(Bundle params) {
        this.params = params;
    }

    @NonNull
    public String getEventName() {
        return eventName;
    }


    public EventParam[] getListeners() {
        return listeners;
    }

    public Double getAmount() {
        return amount;
    }

    public boolean getSent() {
        return sent;
    }

    public void send() {
        DeviceUtils.report(this);
    }

    public void setSent(boolean sent) {
        this.sent = sent;
    }

    public static class Builder {
        private final String eventName;
        private EventParam[] listeners;
        private Bundle params;
        private Double amount;

        public Builder(@NonNull String eventName) {
            this.eventName = eventName;
        }

        public AnalyticsEvent build() {
            AnalyticsEvent event;
            // With no listeners set, the two-argument constructor is used, so the event gets an
            // empty array rather than null.
            if (listeners == null) {
                event = new AnalyticsEvent(eventName, params);
            } else {
                event = new AnalyticsEvent(eventName, params, listeners);
            }
            if (amount != null) {
                event.amount = amount;
            }
            return event;
        }

        public Builder setParams(Bundle params) {
            this.params = params;
            return this;
        }

        public Builder setListeners(EventParam... models) {
            listeners = models;
            return this;
        }

        public Builder setAmount(Double amount) {
            this.amount = amount;
            return this;
        }
    }
}
