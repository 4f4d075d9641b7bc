/*
 * Renders an ad unit into a caller-supplied ViewGroup and ties its cleanup to the Activity that
 * hosts that view. show keeps the container weakly, takes a ready unit, and has the subclass
 * render it through the network's adapter. It then records a show event two seconds later. destroy
 * empties the container, and it also runs when the hosting Activity is destroyed.
 */
package ads.view;

import android.app.Activity;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import java.lang.ref.WeakReference;

import adsdk.adapter.AdapterRepository;
import adsdk.loader.AdEvent;
import adsdk.tracking.InHouseStrategy;
import adsdk.util.AdError2;
import adsdk.util.ThreadUtils;

import ads.data.AdUnit;

public abstract class BaseAdView extends InHouseStrategy {
    /**
     * Held weakly so this object never keeps the view alive; it reads as null once the view has
     * been collected.
     */
    private WeakReference<ViewGroup> container;

    /**
     * Checks the container's context and one ContextWrapper layer below it. A context that is not
     * a ContextWrapper fails the cast and yields null.
     */
    private Activity findActivity() {
        try {
            View view = getContainer();
            if (view == null)
                return null;
            Activity activity = null;
            if (view.getContext() instanceof Activity) {
                activity = (Activity) view.getContext();
            } else if (((ContextWrapper) view.getContext()).getBaseContext() instanceof Activity) {
                activity = (Activity) ((ContextWrapper) view.getContext()).getBaseContext();
            }
            return activity;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected ViewGroup getContainer() {
        if (container != null && container.get() != null)
            return container.get();
        return null;
    }

    public BaseAdView(String sourceName) {
        super(sourceName);
    }

    @Override
    public void onAdFailed(String sessionId, String netWorkId, AdError2 error) {
        super.onAdFailed(sessionId, netWorkId, error);
        addLoadCallback(sessionId, AdEvent.LOAD_ERROR);
    }

    @Override
    public void destroy() {
        super.destroy();
        if (getContainer() != null) {
            getContainer().removeAllViews();
            this.container = null;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        // Only the Activity hosting the container, compared by identity, leads to destroy. When no
        // host can be found, a null argument still matches.
        if (isActivityDestroyed(activity)) {
            destroy();
        }
    }

    private boolean isActivityDestroyed(Activity activity) {
        if (activity == findActivity())
            return true;
        return false;
    }

    @Override
    public AdUnit show(ViewGroup container) {
        // Identity check. Once the old view is collected, any container, even the same one, is
        // wrapped again. The container is kept even when no ad is ready.
        if (getContainer() != container) {
            this.container = new WeakReference<>(container);
        }
        AdUnit adUnit = findReadyAd();
        if (adUnit == null) {
            return null;
        }
        Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getNetwork());
        AdUnit adEvent = null;
        // Anything the adapter throws is turned into a load failure for the placement. Null is
        // then returned and the show report below is not scheduled.
        try {
            adEvent = showAd(getContainer(), adapter, adUnit);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            notifyLoadFailed(adUnit.getAdUnitId(), AdError2.EXCEPTION.withMessage(throwable.getMessage()));
            return null;
        }
        // report the show event after a short delay
        ThreadUtils.runOnMainThreadDelayed(() -> {
            // Runs 2000 ms later on the main thread with the captured unit, so a later show cannot
            // change which id gets reported.
            reportShown(adUnit);
        }, 2000L);
        return adEvent;
    }

    private void reportShown(AdUnit adUnit) {
        addLoadCallback(adUnit.getAdUnitId(), AdEvent.NATIVE_SHOW);
    }

    protected abstract AdUnit showAd(ViewGroup container,
                                     Adapter adapter, AdUnit adUnit);
}
