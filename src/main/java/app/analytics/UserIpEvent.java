/*
 * Builds the "user_ip" event from city, country, province and region strings plus one int flag,
 * each set by a chainable setter.
 */
package app.analytics;

import android.os.Bundle;

public class UserIpEvent extends AnalyticsEvent {
    public UserIpEvent() {
        super("user_ip", new Bundle());
    }

    public UserIpEvent setCity(String cityValue) {
        this.params.putString("city", cityValue);
        return this;
    }

    public UserIpEvent setCountry(String countryValue) {
        this.params.putString("country", countryValue);
        return this;
    }

    /**
     * The one int parameter here, stored with putInt. The location fields next to it are all
     * strings.
     */
    public UserIpEvent setNeedPrivacyAgreement(int need_privacy_agreementValue) {
        this.params.putInt("need_privacy_agreement", need_privacy_agreementValue);
        return this;
    }

    public UserIpEvent setProvince(String provinceValue) {
        this.params.putString("province", provinceValue);
        return this;
    }

    public UserIpEvent setRegion(String regionValue) {
        this.params.putString("region", regionValue);
        return this;
    }
}
