// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which no registry serves: only the members the app calls; every load answers no fill.
package sg.bigo.ads.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where a native ad's image or video goes. */
public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
