/*
 * Builds a notification from one layout with a right-hand image, which serves as both normal and
 * heads-up view. bindViews fills the title, content, right image and click action; the overriding
 * buildNotification then either lets the system decorate the view on API 31 and above or fills a
 * header inside the layout on older releases. Because the header is written into the same
 * RemoteViews after binding, it is part of the notification that build returns.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 右侧图片样式样本
 */
public class RightImageNotificationStyle extends BaseNotificationStyle {

    /**
     * The right image is shown only when getSmallIcon returns a bitmap; clicks attach to
     * relative_parent rather than linear_parent.
     */
    private void bindViews(RemoteViews remoteViews, NotificationData data, PendingIntent pendingIntent) {
        /*标题*/
        String titleStr = data.getTitle();
        if (!TextUtils.isEmpty(titleStr)) {
            setText(remoteViews, ResourceIds.tv_title, titleStr);
        }

        /*内容*/
        String contentStr = data.getButtonText();
        if (!TextUtils.isEmpty(contentStr)) {
            setText(remoteViews, ResourceIds.tv_content, contentStr);
        }

        /*右侧的小图标*/
        Bitmap smallIcon = data.getSmallIcon();
        if (smallIcon != null) {
            setVisibility(remoteViews, ResourceIds.right_img, View.VISIBLE);
            setImage(remoteViews, ResourceIds.right_img, smallIcon);
        }

        /*设置点击事件*/
        setClickIntent(remoteViews, ResourceIds.relative_parent, pendingIntent);
    }

    @Override
    public Notification build(NotificationData data, Context context, NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        RemoteViews remoteView = new RemoteViews(context.getPackageName(), getLayoutId());
        bindViews(remoteView, data, pendingIntent);

        // Passing null for the big view is safe here because this class's buildNotification never
        // reads bigRemoteView.
        return buildNotification(data, remoteView, null, builder);
    }

    /**
     * Replaces the base version: only setCustomContentView receives the view, and below API 31 a
     * header is filled in inside the layout.
     */
    @Override
    protected Notification buildNotification(NotificationData data, RemoteViews smallRemoteView, RemoteViews bigRemoteView, NotificationCompat.Builder builder) {
        builder.setCustomContentView(smallRemoteView)
                .setTicker(data.getTitle())
                .setAutoCancel(true);

        if (Build.VERSION.SDK_INT >= 31) {
            // DecoratedCustomViewStyle makes the system draw the standard header around the custom
            // view, so the layout's own header is not filled in.
            builder.setStyle(new NotificationCompat.DecoratedCustomViewStyle());
        } else {
            // With no style, the custom view fills the whole notification, so the layout's
            // header_view supplies the icon, title and time.
            builder.setStyle(null);
            // 显示自定义头部
            setVisibility(smallRemoteView, ResourceIds.header_view, View.VISIBLE);
            // 头部的图标、标题、时间
            setImage(smallRemoteView, ResourceIds.header_icon, data.getBigImage());
            setText(smallRemoteView, ResourceIds.header_title, data.getDeepLink());

            // The time is captured once when the notification is built and is not refreshed; built
            // at 9:05 pm it reads "21:05".
            String timeStr = new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(new Date());

            setText(smallRemoteView, ResourceIds.header_time, timeStr);
        }

        // The heads-up view is set only when data is closable.
        if (data.isClosable()) {
            builder.setCustomHeadsUpContentView(smallRemoteView);
        }
        // 所有属性设置完毕后，才能build出notification
        return builder.build();
    }

    public int getLayoutId() {
        // API 31 and above uses the above11 layout, which expects the system header; older
        // releases use below11.
        if (Build.VERSION.SDK_INT >= 31) {
            return R.layout.notification_img_right_above11;
        }
        return R.layout.notification_img_right_below11;
    }

}
