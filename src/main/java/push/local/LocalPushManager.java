/*
 * Routes a push request to the display registered for its channel and decides whether it may be
 * shown. One lazily created instance, reached through a holder class, keeps the channel map. This
 * means register must run for a channel before show can succeed for it.
 */
package push.local;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.push.data.NotificationBean;
import com.minovex.push.provider.HmsContentProvider;

import java.util.HashMap;
import java.util.Map;

import pushdata.LocalPushData;
import pushkit.Logger;
import pushkit.PushReporter;

public class LocalPushManager {

    /**
     * Keyed by channel name. Registering a second display for the same channel replaces the first.
     */
    private final Map<String, PushDisplay> displays = new HashMap<>();

    public boolean show(Context context, String channel, FullScreenRequest request) {
        try {
            PushDisplay displayPush = displays.get(channel);
            if (displayPush == null) {
                Logger.log("local push show fail, because displayPush is null");
                PushReporter.report(null, 1003);
                return false;
            }
            //前台推送有些ui不推，有些ui推，各ui自己处理
            if (HmsContentProvider.appIsForeground() && !displayPush.interceptForeground(request)) {
                // The cast must match the channel. A request of another type throws, is logged
                // below, and yields false. Channels other than these two skip the report.
                if (TextUtils.equals(channel, "online")) {
                    PushReporter.report(((NotificationBean) request).getPushId(), 1006);
                } else if (TextUtils.equals(channel, "local")) {
                    PushReporter.report(((LocalPushData) request).getPushId(), 1006);
                }
                Logger.log("local push show fail, because app is foreground and foreground notification interface return false");
                return false;
            } else {
                return displayPush.show(context, request);
            }
        } catch (Throwable e) {
            Logger.logError(e);
        }
        return false;
    }

    private LocalPushManager() {
    }

    private static class Holder {
        private final static LocalPushManager instance = new LocalPushManager();
    }

    public static LocalPushManager getInstance() {
        return Holder.instance;
    }

    public void register(String channel, PushDisplay display) {
        displays.put(channel, display);
    }

}
