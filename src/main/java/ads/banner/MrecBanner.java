/*
 * Shows and loads medium-rectangle banners on top of the refresh cycle in RefreshingBanner. When
 * that cycle has a ready unit, showBanner hands it to its network adapter. fetchAd builds the load
 * request with a request id, the retry type and an optional APS id, and picks a size from the
 * unit's strategy.
 */
package ads.banner;

import android.view.ViewGroup;

import com.minovex.adsdk.common.Adapter;

import adsdk.util.LogUtils;

import ads.data.AdDataRepository;
import ads.data.AdSessionTracker;
import ads.data.AdUnit;
import ads.data.AttachNetworkInfo;

import core.AdEventData;
import core.AdNetwork;
import core.AdType;
import core.BannerSize;

public class MrecBanner extends RefreshingBanner {
    @Override
    protected AdUnit showBanner(ViewGroup bannerContainer, Adapter adapter, AdUnit adUnit) {
        // Passes this object as the listener, so adapter callbacks reach the load and fail
        // handlers inherited from RefreshingBanner; the unit passed in is returned unchanged as
        // the shown one.
        adapter.showBannerAd(adUnit.getAdUnitId(), bannerContainer, this);
        return adUnit;
    }

    public MrecBanner(String sourceName) {
        super(sourceName);
    }

    @Override
    public void requestBid(final Adapter adapter, final AdUnit adUnit) {

    }

    @Override
    public void fetchAd(final Adapter adapter, final AdUnit adUnit) {
        // 获取广告单元的类型
        AdType adType = adUnit.getAdType();
        String unitId = adUnit.getAdUnitId();
        // The request id comes from the session tracker keyed by unit id, so the load event can be
        // matched with other events for the same unit.
        String adRequestId = AdSessionTracker.getInstance().getAdRequestId(unitId);
        AdEventData adEventData = new AdEventData(unitId, adRequestId, adType);
         adEventData.putExtra("retryType", adUnit.getRetryType());
        AttachNetworkInfo amazonBidConfig = adUnit.getAttachNetwork(AdNetwork.APS);
        // The APS banner id is added only when the unit has an APS attach network configured;
        // otherwise the extra is absent.
        if (amazonBidConfig != null) {
            adEventData.putExtra("apsBannerId", amazonBidConfig.getNetworkId());
        }
        // 获取当前广告位的策略配置并记录日志

        BannerSize defaultSize = AdDataRepository.getInstance().getStrategy(adUnit.getStrategyId());
        // A missing strategy falls back to the default size, so the debug log and the load call
        // never get a null size.
        if(defaultSize==null){
            defaultSize = BannerSize.getDefault();
        }
        if (LogUtils.isDebugEnabled()) {
            LogUtils.debugLog("ADSDK_MRECLoadImpl", "load banner height:" + defaultSize.getHeight());
        }

        // 调用 adapter 的 k 方法，加载 Banner 广告
        adapter.loadBannerAd(adEventData, defaultSize, this);
    }

}
