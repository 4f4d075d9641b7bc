/*
 * Builds custom notifications through two lookups. A source key, online or local, selects a
 * NotificationRenderer that turns a FullScreenRequest into NotificationData. That data's style key
 * then selects the NotificationStyle that builds the Notification. Both maps are filled once in
 * the private constructor, and the single instance is created lazily through the holder class.
 */
package app.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

import app.push.notification.BasicNotificationRenderer;
import app.push.notification.NotificationRenderer;
import app.push.notification.OnlineStyle;

import notification.style.ColorActionNotificationStyle;
import notification.style.ColorNotificationStyle;
import notification.style.ImageNotificationStyle;
import notification.style.NotificationStyle;
import notification.style.RightImageNotificationStyle;

import push.local.FullScreenRequest;

public class NotificationStyleManager {

    private final Map<String, NotificationRenderer> notificationStyles = new HashMap<>();
    private final Map<String, NotificationStyle> layoutRenderers;

    private NotificationStyleManager() {
        notificationStyles.put("online", new OnlineStyle());
        notificationStyles.put("local", new BasicNotificationRenderer());


        layoutRenderers = new HashMap<>();
        layoutRenderers.put("bg_color", new ColorNotificationStyle());
        layoutRenderers.put("bg_color_btn", new ColorActionNotificationStyle());
        layoutRenderers.put("bg_image", new ImageNotificationStyle());
        layoutRenderers.put("bg_right_image", new RightImageNotificationStyle());
    }

    public static NotificationStyleManager getInstance() {
        return InstanceHolder.instance;
    }


    /**
     * Returns false for an unknown key; otherwise the renderer decides from the request.
     */
    public boolean canShow(String key, FullScreenRequest request) {
        NotificationRenderer renderer = notificationStyles.get(key);
        if (renderer == null) {
            return false;
        }
        return renderer.isCustomStyle(request);
    }

    /**
     * Returns null when the key or the style key has no entry, or when any step throws. Example:
     * key local whose data carries style key bg_image is built by ImageNotificationStyle, while
     * style key bg_video would give null.
     */
    public Notification buildNotification(String key, FullScreenRequest request, Context context, NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        NotificationRenderer renderer = notificationStyles.get(key);
        if (renderer == null) {
            return null;
        }

        try {
            NotificationData notificationData = renderer.createBuilder(request, context);
            // A null NotificationData would throw here and land in the catch, which also gives
            // null.
            NotificationStyle style = layoutRenderers.get(notificationData.getStyleKey());

            if (style != null) {
                return style.build(notificationData, context, builder, pendingIntent);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        return null;
    }

    private static class InstanceHolder {
        private static final NotificationStyleManager instance = new NotificationStyleManager();
    }


}
