/*
 * Builds the "app_launch_campaign" event: the constructor passes that name and a new empty Bundle
 * to AnalyticsEvent, and each setter writes one key into the inherited params and returns this for
 * chaining.
 */
package app.analytics;

import android.os.Bundle;

public class AppLaunchCampaignEvent extends AnalyticsEvent {
    public AppLaunchCampaignEvent() {
        super("app_launch_campaign", new Bundle());
    }

    public AppLaunchCampaignEvent setAction(String _value) {
        params.putString("action", _value);
        return this;
    }

    /**
     * duration is stored with putInt, while action and scene are strings.
     */
    public AppLaunchCampaignEvent setDuration(int _value) {
        params.putInt("duration", _value);
        return this;
    }

    public AppLaunchCampaignEvent setScene(String _value) {
        params.putString("scene", _value);
        return this;
    }

}
