/*
 * Wraps the factory's app-open ad for the unit id and forwards the no-argument show to it. With no
 * wrapped ad, show returns the base class's null.
 */
package app.ads.adapters;

import app.ads2.AdProviderFactory;
import ads.data.AdUnit;
import ads.AdCallback;

public class AppOpenAdapter extends AdapterWrapper {
    public AppOpenAdapter(String unitId) {
        super(unitId);
    }

    @Override
    public AdCallback createAdapter(String unitId) {
        return new AdProviderFactory().createAppOpenAd(unitId);
    }

    @Override
    public AdUnit show() {
        AdCallback adapter = getAdapter();
        return adapter != null ? adapter.show() : super.show();
    }
}
