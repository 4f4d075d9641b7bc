package ads;

import android.view.ViewGroup;

import ads.api.AdListener;
import ads.data.AdUnit;

/**
 * What the mixer asks of the strategy behind one placement: load, the ready checks (the ready
 * unit or null), show (the unit shown or null), and the app's listener.
 */
public interface AdCallback {
    void load();

    AdUnit isReady();

    AdUnit isValid();

    AdUnit show();

    AdUnit show(ViewGroup container);

    void destroy();

    void setListener(AdListener listener);
}
