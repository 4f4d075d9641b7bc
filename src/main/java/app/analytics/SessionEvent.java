/*
 * An analytics event that also implements SessionListener. It holds session id and number
 * parameters, and on send it hands a copy of its Bundle to DeviceUtils.track instead of sending
 * itself. It registers for the SESSION listener only, and its lifecycle callbacks do nothing.
 */
package app.analytics;

import android.os.Bundle;
import crash.SessionListener;
import device.DeviceUtils;
import params.EventParam;

public class SessionEvent extends AnalyticsEvent implements SessionListener {
    public SessionEvent(String eventName, Bundle params) {
        super(eventName, params);
    }

    @Override
    public void send() {
        // Copies params into a fresh Bundle and wraps it in a new event, so setSession calls made
        // on this instance afterwards do not change what was already tracked.
        Bundle bundle = new Bundle();
        bundle.putAll(this.params);
        DeviceUtils.track(new SessionEvent(eventName, bundle));
    }

    @Override
    public EventParam[] getListeners() {
        return new EventParam[]{EventParam.SESSION};
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }

    /**
     * Unlike the other setters in these events, this returns nothing, so it cannot be chained. It
     * writes ses_id as a string and ses_num as an int.
     */
    public void setSession(String sesId, int sesNum) {
        this.params.putString("ses_id", sesId);
        this.params.putInt("ses_num", sesNum);
    }
}
