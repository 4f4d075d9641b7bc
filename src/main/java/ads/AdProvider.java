/*
 * Base for the ad adapters: load and show3 do nothing and loadBanner returns null unless a
 * subclass overrides the call its ad format handles.
 */
package ads;

import android.app.Activity;

import ad.callback.AdEventListener;
import ad.callback.AdProviderLoadListener;

import core.BannerSize;
import sg.bigo.ads.ad.banner.BigoAdView;
import sg.bigo.ads.api.Ad;

public abstract class AdProvider {

    public void load(String pos, AdProviderLoadListener listener) {

    }

    public BigoAdView loadBanner(String sensor, BannerSize sizeLevel, AdProviderLoadListener bannerListener) {
        return null;
    }

    public void show3(Activity act, Ad ad, AdEventListener listener){

    }
}
