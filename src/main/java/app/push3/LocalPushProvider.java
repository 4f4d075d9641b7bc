/*
 * Shows a local push as a system notification when the payload is valid, push is enabled in config
 * and the app may post notifications. Each failure after the payload check is reported to
 * PushReporter with its own numeric code. The channel id and name come from DefaultChannelInfo and
 * are resolved through ChannelManager before NotificationFactory builds the notification, which is
 * posted under the payload's notification id.
 */
package app.push3;

import android.app.Application;
import android.app.Notification;

import androidx.core.app.NotificationManagerCompat;

import com.minovex.base.baseutils.NotificationSettings;
import pushkit.Logger;
import pushkit.PushReporter;
import push.PushConfig;
import notification.ChannelManager;
import notification.ChannelResult;
import pushdata.LocalPushData;

public class LocalPushProvider implements PushProvider {

    private final Application application;
    private final ChannelInfo channelInfo;

    public LocalPushProvider(Application application) {
        this.application = application;
        channelInfo = new DefaultChannelInfo();
    }

    @Override
    public boolean canHandle(LocalPushData pushData) {
        // Always false, so a manager given this provider never intercepts a push in the
        // foreground.
        return false;
    }

    @Override
    public boolean show(LocalPushData data) {

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(application);

        // An invalid payload is only logged, not reported, since the push id itself may be null.
        if (data == null || data.getNotifyInfo() == null || data.getPushId() == null) {
            Logger.log("local push show fail, LocalPushData is illegal.");
            return false;
        }

        if (!PushConfig.getInstance().isPushEnabled()) {
            Logger.log("local push show fail, push enable is false");
            PushReporter.report(data.getPushId(), 1002);
            return false;
        }

        String channelId = channelInfo.getChannelId(data);
        if (!NotificationSettings.areEnabled(application)) {
            PushReporter.report(data.getPushId(), 1001);
            Logger.log("local push show fail, not permissions");
            return false;
        }
        try {

            String name = channelInfo.getChannelName(data);
            ChannelResult result = ChannelManager.getInstance()
                    .resolveChannel("local", data, application, notificationManagerCompat, channelId, name);


            Notification notification = NotificationFactory.create(application, data, result);

            // The old notification with the same id is cancelled before the null check, so a
            // failed build still removes it.
            notificationManagerCompat.cancel(data.getNotifyInfo().getId());

            if (notification == null) {
                Logger.log("local push show fail, notification is null.");
                PushReporter.report(data.getPushId(), 1008);
                return false;
            }

            notificationManagerCompat.notify(data.getNotifyInfo().getId(), notification);


        } catch (Throwable e) {
            // Any throwable from channel resolution, building or posting is reported and turned
            // into false instead of propagating.
            PushReporter.report(data.getPushId(), 1012);
            return false;
        }

        return true;
    }

    /**
     * Android vibration pattern of alternating off and on durations in milliseconds: wait 0,
     * vibrate 300, pause 200, vibrate 300.
     */
    public static final long[] VIBRATE_PATTERN = {0, 300, 200, 300};
}
