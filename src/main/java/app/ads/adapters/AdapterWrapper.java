/*
 * Wraps one AdCallback built by the subclass's createAdapter for a unit id and forwards load,
 * isReady, isValid and setListener to it. When that object is null, these calls do nothing or
 * return null. The base show overloads return null and destroy does nothing, so each subclass
 * overrides the ones its ad kind uses.
 */
package app.ads.adapters;

import android.view.ViewGroup;

import ads.data.AdUnit;
import ads.AdCallback;
import ads.api.AdListener;

/**
 * Base for ad wrappers that forward to an ad created for the given unit id.
 */
public abstract class AdapterWrapper implements AdCallback {
    /**
     * Called once, from the constructor, before any subclass field initializers run; a null result
     * turns every forwarded call into a no-op or null.
     */
    public abstract AdCallback createAdapter(String unitId);

    private AdCallback adapter;

    public AdapterWrapper(String unitId) {
        this.adapter = createAdapter(unitId);
    }

    public AdCallback getAdapter() {
        return adapter;
    }

    @Override
    public void load() {
        AdCallback adapter = this.adapter;
        if (adapter != null) adapter.load();
    }

    @Override
    public AdUnit isReady() {
        AdCallback adapter = this.adapter;
        if (adapter != null) return adapter.isReady();
        return null;
    }

    @Override
    public AdUnit isValid() {
        AdCallback adapter = this.adapter;
        if (adapter != null) return adapter.isValid();
        return null;
    }

    @Override
    public AdUnit show() {
        return null;
    }

    @Override
    public AdUnit show(ViewGroup container) {
        return null;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void setListener(AdListener listener) {
        AdCallback adapter = this.adapter;
        if (adapter != null) adapter.setListener(listener);
    }
}
