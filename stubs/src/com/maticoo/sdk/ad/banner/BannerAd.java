// Stand-in for the Maticoo ads SDK (com.maticoo.sdk), which no registry serves: only the members the app calls; every load answers no fill.
package com.maticoo.sdk.ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.maticoo.sdk.ad.utils.error.Error;

/** A Maticoo banner. The ad service can't be reached here: loading answers no fill. */
public class BannerAd extends FrameLayout {
    private final BannerAdOptions options;
    private BannerAdListener listener;

    public BannerAd(Context context, BannerAdOptions options) {
        super(context);
        this.options = options;
    }

    public void setAdListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() ->
                    listener.onBannerAdFailed(options.getPlacementId(), new Error(Error.CODE_NO_FILL, "no fill")));
        }
    }

    public void destroy() {
        removeAllViews();
    }
}
