/*
 * Catches the Google native-ad load callback and hands the loaded ad, along with the auction
 * details captured at construction, to a static handler on GoogleAdapter.
 */
package com.almevia.googleadapter;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.almevia.msp.auction.AuctionBidListener;

public final class BidAdLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final String adUnitId;
    public final Context context;
    public final String placementId;
    public final GoogleAdapter adapter;
    public final double bidPrice;
    public final AuctionBidListener listener;

    /**
     * Every value is stored unchanged, so each listener is bound to one ad unit, placement and
     * bid.
     */
    public BidAdLoadListener(GoogleAdapter adapter, Context context, AuctionBidListener listener,
                      String adUnitId, String placementId, double bidPrice) {
        this.adapter = adapter;
        this.context = context;
        this.listener = listener;
        this.adUnitId = adUnitId;
        this.placementId = placementId;
        this.bidPrice = bidPrice;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd native_ad) {
        // All handling lives in the static method, which receives each stored field plus the
        // loaded ad.
        GoogleAdapter.onNativeAdLoaded(adapter, context, listener, adUnitId, placementId, bidPrice, native_ad);
    }
}
