/*
 * Holds the channel helpers shared by the concrete providers. It creates a high-importance
 * notification channel with optional sound and vibration, and derives a stable channel id per
 * sound file from a persisted sequence number.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import push.PushConfig;
import push.local.FullScreenRequest;
import app.push3.LocalPushProvider;

public abstract class AbstractChannelProvider<T extends FullScreenRequest> implements ChannelProvider<T> {

    protected void createChannel(NotificationManagerCompat manager, String channelId, String channelName, Uri soundUri, boolean enableVibrate) {
        // Notification channels exist only from API 26, so on older versions this method does
        // nothing.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            if (soundUri != null) {
                AudioAttributes attr = new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build();
                channel.setSound(soundUri, attr);
            }
            if (enableVibrate) {
                channel.setVibrationPattern(LocalPushProvider.VIBRATE_PATTERN);
            }
            manager.createNotificationChannel(channel);

        }
    }

    public String buildChannelId(String type, String fileName) {
        // Zero means no sequence is stored yet for this file name, so a new one is taken and saved
        // and the same file keeps mapping to the same id. For example, type "local" with stored
        // sequence 3 gives "local-s3".
        int seq = PushConfig.getInstance().getInt(fileName, 0);
        if (seq == 0) {
            seq = PushConfig.getInstance().nextSequence();
            PushConfig.getInstance().putInt(fileName, seq);
        }

        return type + "-s" + seq;
    }

}
