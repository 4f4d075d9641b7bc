/*
 * Shared show logic for full-screen ads. show picks a ready unit, looks up its network's adapter
 * and hands both to the subclass's invokeShow. The overridden callbacks each run the parent's
 * handling first, then pass the show failure, load failure or close to addLoadCallback with a
 * matching AdEvent.
 */
package app.ads.show;

import android.os.Bundle;

import com.minovex.adsdk.common.Adapter;

import adsdk.adapter.AdapterRepository;
import adsdk.loader.AdEvent;
import adsdk.tracking.InHouseStrategy;

import ads.data.AdUnit;

import adsdk.util.AdError2;

public abstract class AbstractAdShow extends InHouseStrategy {

    @Override
    public void notifyLoadFailed(String adUnit, AdError2 error) {
        super.notifyLoadFailed(adUnit, error);
        // show also routes caught exceptions here, so they are recorded as SHOW_ERROR.
        addLoadCallback(adUnit, AdEvent.SHOW_ERROR);
    }

    @Override
    public void onAdFailed(String adUnitId, String adData, AdError2 error) {
        super.onAdFailed(adUnitId, adData, error);
        addLoadCallback(adUnitId, AdEvent.LOAD_ERROR);
    }

    @Override
    public void onAdClick(String adUnitId, String adData, Bundle extras) {
        super.onAdClick(adUnitId, adData, extras);
    }

    /**
     * A closed ad leaves its unit empty: the close reloads it, so the next show has an ad.
     */
    @Override
    public void onAdDismissed(String adUnitId, String adData, boolean completed) {
        super.onAdDismissed(adUnitId, adData, completed);
        addLoadCallback(adUnitId, AdEvent.AD_CLOSE);
    }

    /**
     * 显示一个已就绪的广告单元
     * @return 显示的广告单元，没有就绪的广告单元或显示异常时返回null
     */
    @Override
    public AdUnit show() {
        AdUnit adUnit = findReadyAd();
        if (adUnit == null) {
            return null;
        }

        // getAdapter returns null when no adapter was created for the network. Any throwable from
        // invokeShow becomes a SHOW_EXCEPTION failure carrying its message, and show then returns
        // null.
        Adapter adapter = AdapterRepository.getInstance().getAdapter(adUnit.getNetwork());
        try {
            return invokeShow(adapter, adUnit);
        } catch (Throwable e) {
            e.printStackTrace();
            notifyLoadFailed(adUnit.getAdUnitId(), AdError2.SHOW_EXCEPTION.withMessage(e.getMessage()));
            return null;
        }
    }

    /**
     * Must start the show through the adapter and return the unit it shows.
     */
    protected abstract AdUnit invokeShow(Adapter adapter, AdUnit adUnit);

    public AbstractAdShow(String adUnit) {
        super(adUnit);
    }
}
