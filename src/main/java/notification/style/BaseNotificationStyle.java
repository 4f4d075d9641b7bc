/*
 * Shared base for the notification styles: subclasses inflate RemoteViews, fill them through the
 * protected setters and pass them to buildNotification, which applies them to the caller's builder
 * and builds the Notification. Each setter records one RemoteViews action keyed by view id, so
 * nothing is drawn until the system inflates the layout. Subclasses may override
 * buildNotification, as the right-image style does.
 */
package notification.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.notification.NotificationData;

public abstract class BaseNotificationStyle implements NotificationStyle {

    /**
     * 子类构建通知对象
     */
    protected Notification buildNotification(NotificationData data, RemoteViews smallRemoteView, RemoteViews bigRemoteView, NotificationCompat.Builder builder) {
        // The big view goes to both setContent and setCustomBigContentView, and the heads-up view
        // gets the small view only when data is closable. build() runs after every setting.
        builder.setContent(bigRemoteView)
                .setCustomContentView(smallRemoteView)
                .setCustomBigContentView(bigRemoteView)
                .setTicker(data.getTitle())
                .setAutoCancel(true);
        if (data.isClosable()) {
            builder.setCustomHeadsUpContentView(smallRemoteView);
        }

        return builder.build();
    }


    protected void setBackgroundColor(RemoteViews remoteViews, int viewId, String bgStr) {
        // Color.parseColor accepts forms such as "#FF0000", giving 0xFFFF0000, and throws
        // IllegalArgumentException for an unknown string, which then propagates out of the style's
        // build.
        remoteViews.setInt(viewId, "setBackgroundColor", Color.parseColor(bgStr));
    }

    protected void setImage(RemoteViews remoteViews, int viewId, Bitmap bitmap) {
        remoteViews.setImageViewBitmap(viewId, bitmap);
    }

    protected void setClickIntent(RemoteViews remoteViews, int viewId, PendingIntent pendingIntent) {
        remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
    }

    protected void setText(RemoteViews remoteViews, int viewId, String text) {
        remoteViews.setTextViewText(viewId, text);
    }

    protected void setVisibility(RemoteViews remoteViews, int viewId, int visibility) {
        remoteViews.setViewVisibility(viewId, visibility);
    }
}
