/*
 * Native-ad form of BaseAdView. showAd hands the unit id, the container and a per-network count to
 * the adapter, with this view as listener. fetchAd builds the request that the adapter's load
 * receives.
 */
package ads.view;

import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import core.AdEventData;
import core.AdType;

import ads.data.AdDataRepository;
import ads.data.AdSessionTracker;
import ads.data.AdUnit;

/**
 * Shows a native ad through the network adapter and asks that adapter to load again when it fails.
 */
public class NativeAdView extends BaseAdView {
    public NativeAdView(String sourceName) {
        super(sourceName);
    }

    private int getBannerSize(AdUnit adUnit) {
        return AdDataRepository.getInstance().getCount(getSourceName(), adUnit.getNetwork());
    }

    @Override
    protected AdUnit showAd(ViewGroup container, Adapter adapter, AdUnit adUnit) {
        // The third argument is the count stored for this source name and the unit's network.
        // Returning the same unit makes show hand it back on success.
        adapter.showNativeAd(adUnit.getAdUnitId(), container, getBannerSize(adUnit), this);
        return adUnit;
    }

    @Override
    public void requestBid(Adapter adapter, AdUnit adUnit) {

    }

    @Override
    public void fetchAd(Adapter adapter, AdUnit adsUnit) {
        AdType adType = adsUnit.getAdType();
        String placement = adsUnit.getAdUnitId();
        String reqId = AdSessionTracker.getInstance().getAdRequestId(placement);
        AdEventData data = new AdEventData(placement, reqId, adType);
        data.putExtra("retryType", adsUnit.getRetryType());
        // Expects the repository to hold a placement for the unit's placementId, since its ad type
        // is read straight off the lookup.
        data.putExtra("placementAdType",
                AdDataRepository.getInstance().getPlacement(adsUnit.getPlacementId()).getAdType());
        adapter.loadNativeAd(data, this);
    }
}
