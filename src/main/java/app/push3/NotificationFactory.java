package app.push3;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.minovex.push.local.data.db.NotificationContentEntity;

import java.util.Map;

import app.notification.NotificationStyleManager;
import app.push.notification.BasicNotificationRenderer;
import notification.ChannelResult;
import push.util.ResourceUtils;
import pushdata.LocalPushData;

/**
 * Builds the notification of a local push on its channel: the texts of its content, the small
 * icon and colour set in PushManager's options, and a tap that opens the app's launcher screen
 * with the push's extras (its "action" extra as the intent action).
 */
public class NotificationFactory {

    /** Null when the push has no content. */
    public static NotificationCompat.Builder build(Context context, LocalPushData data, ChannelResult channel) {
        Map<String, NotificationContentEntity> contents = data.getContents();
        NotificationContentEntity content = contents == null ? null : contents.get(data.getContentId());
        if (content == null) {
            return null;
        }
        Integer icon = LocalPushManager.getInstance().getPriority();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channel.getChannelId())
                .setSmallIcon(icon != null ? icon : context.getApplicationInfo().icon)
                .setContentTitle(content.getTitle())
                .setContentText(content.getContent())
                .setLargeIcon(BasicNotificationRenderer.loadBitmap(context, content))
                .setSound(channel.getSoundUri())
                .setAutoCancel(true)
                .setContentIntent(contentIntent(context, data));
        String color = LocalPushManager.getInstance().getTag();
        if (color != null) {
            builder.setColor(Color.parseColor(color));
        }
        return builder;
    }

    /** The notification, in its custom layout when its content names one. */
    public static Notification create(Context context, LocalPushData data, ChannelResult channel) {
        NotificationCompat.Builder builder = build(context, data, channel);
        if (builder == null) {
            return null;
        }
        NotificationStyleManager styles = NotificationStyleManager.getInstance();
        if (styles.canShow("local", data)) {
            return styles.buildNotification("local", data, context, builder, contentIntent(context, data));
        }
        return builder.build();
    }

    /** The content image: a file, else a resource by id or name; null when there is none. */
    public static Bitmap createSmallIcon(Context context, NotificationContentEntity content) {
        if (!TextUtils.isEmpty(content.getContentImageFilePath())) {
            return BitmapFactory.decodeFile(content.getContentImageFilePath());
        }
        int resId = content.getContentImageRes();
        if (resId == 0 && !TextUtils.isEmpty(content.getContentImageResName())) {
            resId = ResourceUtils.getDrawableId(context, content.getContentImageResName());
        }
        return resId == 0 ? null : BitmapFactory.decodeResource(context.getResources(), resId);
    }

    private static PendingIntent contentIntent(Context context, LocalPushData data) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return null;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Map<String, String> extras = data.getExtras();
        if (extras != null) {
            for (Map.Entry<String, String> extra : extras.entrySet()) {
                intent.putExtra(extra.getKey(), extra.getValue());
            }
            if (extras.get("action") != null) {
                intent.setAction(extras.get("action"));
            }
        }
        return PendingIntent.getActivity(context, data.getNotifyInfo().getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
