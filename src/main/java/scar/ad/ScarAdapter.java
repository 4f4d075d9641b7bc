/*
 * Creates and loads SCAR rewarded, banner and interstitial ads that all share one AdManager built
 * from the key given to the constructor. Each of e, f and g builds its ad object from the caller's
 * context and request, the shared manager, the inherited d and the caller's listener, then hands
 * l_2.a a Runnable that starts the load. Rewarded and interstitial ads are put into the inherited
 * b under the request key only when their load callback fires, so an ad that never loads is never
 * stored there.
 */
package scar.ad;

import android.content.Context;
import android.widget.RelativeLayout;

import com.unity3d.scar.adapter.common.d_2;
import com.unity3d.scar.adapter.common.g_2;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.scar.adapter.common.i_2;
import com.unity3d.scar.adapter.common.k_2;
import com.unity3d.scar.adapter.common.l_2;
import com.unity3d.scar.adapter.common.m_2;

import manager.AdManager;
import ads.ScarBannerAd;
import ads.ScarInterstitialAd;
import ads.ScarRewardedAd;
import handler.ScarAdHandler;
import config.ScarConfig;
import request.AdLoadListener2;
import request.AdRequestKey;

/**
 * SCAR 广告 Adapter.
 */
public class ScarAdapter extends k_2 {
    private AdManager adManager;

    /**
     * The AdManager is built first because the ScarAdHandler takes it; that same instance is then
     * passed to every ad this adapter creates.
     */
    public ScarAdapter(d_2<m_2> adapterListener, String key) {
        super(adapterListener);
        adManager = new AdManager(new ScarConfig(key));
        a = new ScarAdHandler(adManager);
    }

    @Override
    public void e(final Context context, final AdRequestKey request, final i_2 scarAdListener) {
        final ScarRewardedAd ad = new ScarRewardedAd(
                context, adManager, request, d, scarAdListener);

        l_2.a(new Runnable() {
            @Override
            public void run() {
                ad.load(new AdLoadListener2() {
                    @Override
                    public void onAdLoaded() {
                        // Reached only from the load callback, so a rewarded ad enters b under
                        // request.getKey() just after it has loaded.
                        b.put(request.getKey(), ad);
                    }
                });
            }
        });
    }

    @Override
    public void f(final Context context, final RelativeLayout bannerContainer, final AdRequestKey request,
                  final int bannerWidth, final int bannerHeight, final g_2 scarAdListener) {
        final ScarBannerAd ad = new ScarBannerAd(
                context, bannerContainer, adManager, request, bannerWidth, bannerHeight, d, scarAdListener);

        l_2.a(new Runnable() {
            @Override
            public void run() {
                // Banners load with a null listener, so unlike rewarded and interstitial ads they
                // are never put into b.
                ad.load(null);
            }
        });
    }

    @Override
    public void g(final Context context, final AdRequestKey request, final h_2 scarAdListener) {
        final ScarInterstitialAd ad = new ScarInterstitialAd(
                context, adManager, request, d, scarAdListener);

        l_2.a(new Runnable() {
            @Override
            public void run() {
                ad.load(new AdLoadListener2() {
                    @Override
                    public void onAdLoaded() {
                        // Same rule as for rewarded ads: the interstitial is stored under its
                        // request key only once it has loaded.
                        b.put(request.getKey(), ad);
                    }
                });
            }
        });
    }
}
