// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which no registry serves: only the members the app calls; every load answers no fill.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/** A Bigo native ad (never filled here). */
public interface NativeAd extends Ad {
    String getTitle();

    String getDescription();

    String getCallToAction();

    void registerViewForInteraction(ViewGroup adView, MediaView mediaView, ImageView iconView,
                                    AdOptionsView optionsView, List<View> clickableViews);
}
