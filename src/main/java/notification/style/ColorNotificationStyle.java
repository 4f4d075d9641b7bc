/*
 * Builds a notification with a background color: title, content, background color, large icon and
 * a click action on the parent view are bound into both a small and a large layout, which then go
 * to the base buildNotification. Each field is applied only when its string is non-empty or its
 * bitmap is non-null, so absent data keeps the layout's defaults.
 */
package notification.style;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.notification.NotificationData;
import happy.paint.coloring.color.number.R;
import in.ResourceIds;

/**
 * 背景色样式样本
 */
public class ColorNotificationStyle extends BaseNotificationStyle {

    /**
     * Shared by both layouts, so each must contain tv_title, tv_content, iv_logo and
     * linear_parent.
     */
    private void bindViews(RemoteViews remoteView, NotificationData data, PendingIntent pendingIntent) {
        /*标题*/
        String titleStr = data.getTitle();
        if (!TextUtils.isEmpty(titleStr)) {
            setText(remoteView, ResourceIds.tv_title, titleStr);
        }

        /*内容*/
        String contentStr = data.getButtonText();
        if (!TextUtils.isEmpty(contentStr)) {
            setText(remoteView, ResourceIds.tv_content, contentStr);
        }

        /*背景色*/
        String bgStr = data.getCaption();
        if (!TextUtils.isEmpty(bgStr)) {
            // Color.parseColor in the base class throws on a string it cannot parse, so a bad
            // value here stops the whole build.
            setBackgroundColor(remoteView, ResourceIds.linear_parent, bgStr);
        }

        /*加载大图标*/
        Bitmap bitmap = data.getLargeIcon();
        if (bitmap != null) {
            setVisibility(remoteView, ResourceIds.iv_logo, View.VISIBLE);
            setImage(remoteView, ResourceIds.iv_logo, bitmap);
        }

        /*设置点击事件*/
        setClickIntent(remoteView, ResourceIds.linear_parent, pendingIntent);
    }

    @Override
    public Notification build(NotificationData data, Context context, NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        // Both layouts get identical bindings; only the layout resource differs.
        RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(), getSmallLayoutId());
        RemoteViews largeRemoteView = new RemoteViews(context.getPackageName(), getLargeLayoutId());

        bindViews(smallRemoteView, data, pendingIntent);
        bindViews(largeRemoteView, data, pendingIntent);

        return buildNotification(data, smallRemoteView, largeRemoteView, builder);
    }

    public int getSmallLayoutId() {
        // API 31 and above gets the _48 small layout; older releases get the _64 one.
        if (Build.VERSION.SDK_INT >= 31) {
            return R.layout.notification_small_bg_color_48;
        }
        return R.layout.notification_small_bg_color_64;
    }

    public int getLargeLayoutId() {
        return R.layout.notification_large_bg_color;
    }
}
