/*
 * Wraps the factory's banner ad for the unit id and forwards the container show and destroy to it.
 * The no-argument show stays at the base class's null.
 */
package app.ads.adapters;

import android.view.ViewGroup;

import app.ads2.AdProviderFactory;
import ads.data.AdUnit;
import ads.AdCallback;

public class BannerAdapter extends AdapterWrapper {
    public BannerAdapter(String unitId) {
        super(unitId);
    }

    @Override
    public AdCallback createAdapter(String unitId) {
        return new AdProviderFactory().createBannerAd(unitId);
    }

    @Override
    public AdUnit show(ViewGroup container) {
        AdCallback adapter = getAdapter();
        return adapter != null ? adapter.show(container) : super.show(container);
    }

    /**
     * Without this override, the base destroy would do nothing and the wrapped banner would never
     * be destroyed.
     */
    @Override
    public void destroy() {
        AdCallback adapter = getAdapter();
        if (adapter != null) adapter.destroy();
    }
}
