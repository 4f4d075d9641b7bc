/*
 * Contract for turning a push request into a created notification channel plus the channel id and
 * sound URI to post with.
 */
package notification;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import push.local.FullScreenRequest;

public interface ChannelProvider<T extends FullScreenRequest> {
    ChannelResult resolve(T bean, Context context, NotificationManagerCompat manager, String channelTypePrefix,
                          String channelName);
}
