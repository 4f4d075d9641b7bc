// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which no registry serves: only the members the app calls; every load answers no fill.
package sg.bigo.ads.api;

import android.app.Activity;

public interface InterstitialAd extends Ad {
    void show(Activity activity);
}
