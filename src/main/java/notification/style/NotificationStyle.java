/*
 * Contract that turns NotificationData into a Notification through the supplied builder; each
 * implementation shown wires the PendingIntent to a click.
 */
package notification.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import app.notification.NotificationData;

public interface NotificationStyle {

    Notification build(NotificationData data, Context context, NotificationCompat.Builder builder, PendingIntent pendingIntent);
}
