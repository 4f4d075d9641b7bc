/*
 * Concrete banner that turns ad units into adapter calls according to their ad type. BANNER units
 * go to the adapter's banner bid, load and show calls, and use the bidding variants when
 * BiddingCheck.isBidding says so. NATIVE units are loaded and shown as native ads inside the
 * container, but they are refused for bidding. Every adapter call receives this object as its
 * listener, so results come back through inherited callbacks such as onAdLoaded, onAdFailed and
 * onBidFailed.
 */
package banner;

import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import ads.util.BiddingCheck;

import core.AdEventData;
import core.AdNetwork;
import core.AdType;
import core.BannerSize;

import adsdk.util.AdError2;
import adsdk.util.LogUtils;

import ads.data.AdDataRepository;
import ads.data.AdSessionTracker;
import ads.data.AttachNetworkInfo;
import ads.data.AdUnit;

public class BannerAdImpl extends AutoRefreshBanner {
    public BannerAdImpl(String placementId) {
        super(placementId);
    }

    @Override
    protected AdUnit showBanner(ViewGroup parent, Adapter adapter, AdUnit adUnit) {
        // Returns the unit it was given whatever the type. Ad types other than BANNER and NATIVE
        // make no adapter call, yet they are still returned as if shown.
        switch (adUnit.getAdType()) {
            case BANNER:
                if (BiddingCheck.isBidding(adUnit)) {
                    adapter.showBiddingBannerAd(adUnit.getAdUnitId(), parent, this);
                } else {
                    adapter.showBannerAd(adUnit.getAdUnitId(), parent, this);
                }
                break;
            case NATIVE:
                adapter.showNativeAd(adUnit.getAdUnitId(), parent, getNativeBannerType(), this);
                break;
        }
        return adUnit;
    }

    @Override
    public void requestBid(Adapter adapter, AdUnit adUnit) {
        AdType adType = adUnit.getAdType();
        String adId = adUnit.getAdUnitId();
        // The request id is taken from the session tracker for this unit id, so the bid and its
        // callbacks share one identifier.
        String adRequestId = AdSessionTracker.getInstance().getAdRequestId(adId);
        AdEventData eventData = new AdEventData(adId, adRequestId, adType);
        switch (adType) {
            case BANNER:
                // When the unit has an APS attach network, its network id travels with the request
                // under the apsBannerId extra.
                final AttachNetworkInfo apsConfig = adUnit.getAttachNetwork(AdNetwork.APS);
                if (apsConfig != null) {
                    eventData.putExtra("apsBannerId", apsConfig.getNetworkId());
                }
                // Uses the placement's configured banner size, or BannerSize.getDefault() when the
                // placement has none.
                BannerSize size =
                        AdDataRepository.getInstance().getStrategy(adUnit.getPlacementId());
                if (size == null) {
                    size = BannerSize.getDefault();
                }
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_BannerLoadImpl",
                            "load banner height:" + size.getHeight());
                }
                adapter.requestBannerBid(eventData, size, this);
                break;
            case NATIVE:
                // NATIVE units fail the bid at once with NOT_SUPPORT, so no adapter is asked for a
                // bid on them.
                onBidFailed(adId, adRequestId, AdError2.NOT_SUPPORT.withMessage("not support"));
                break;
        }
    }

    @Override
    public void fetchAd(Adapter adapter, AdUnit adUnit) {
        // Like requestBid, but adds retryType. Bidding banner units take a call without a
        // size. NATIVE adds the placement's ad type.
        AdType adType = adUnit.getAdType();
        String adId = adUnit.getAdUnitId();
        String adRequestId = AdSessionTracker.getInstance().getAdRequestId(adId);
        AdEventData eventData = new AdEventData(adId, adRequestId, adType);
        eventData.putExtra("retryType", adUnit.getRetryType());
        switch (adType) {
            case BANNER:
                final AttachNetworkInfo apsConfig = adUnit.getAttachNetwork(AdNetwork.APS);
                if (apsConfig != null) {
                    eventData.putExtra("apsBannerId", apsConfig.getNetworkId());
                }
                BannerSize size =
                        AdDataRepository.getInstance().getStrategy(adUnit.getPlacementId());
                if (size == null) {
                    size = BannerSize.getDefault();
                }
                if (LogUtils.isDebugEnabled()) {
                    LogUtils.debugLog("ADSDK_BannerLoadImpl",
                            "load banner height:" + size.getHeight());
                }
                if (BiddingCheck.isBidding(adUnit)) {
                    adapter.fetchBiddingBannerAd(eventData, this);
                } else {
                    adapter.loadBannerAd(eventData, size, this);
                }
                break;
            case NATIVE:
                // The placement found by the unit's placement id supplies its ad type, which is
                // passed to the adapter with the native load.
                eventData.putExtra("placementAdType",
                        AdDataRepository.getInstance().getPlacement(adUnit.getPlacementId()).getAdType());
                adapter.loadNativeAd(eventData, this);
                break;
        }
    }

    /**
     * Fixed value handed to showNativeAd as its type argument when showBanner shows NATIVE units.
     */
    private int getNativeBannerType() {
        return -100;
    }
}
