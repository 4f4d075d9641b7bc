// Stand-in for the Bigo Ads SDK (sg.bigo.ads), which no registry serves: only the members the app calls; every load answers no fill.
package sg.bigo.ads.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Where a native ad's AdChoices mark goes. */
public class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
