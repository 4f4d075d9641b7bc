/*
 * Builds a notification over background images: bindViews puts the title, content and click action
 * into both layouts, and build then adds the images that differ per layout. The large icon goes
 * only to the small view, getRightImage becomes the small view's background and getBackgroundImage
 * the large view's. Each image is applied only when its bitmap is non-null.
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
 * 背景图样式样本
 */
public class ImageNotificationStyle extends BaseNotificationStyle {

    /**
     * Binds only what both layouts share; per-layout images are set afterwards in build.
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

        /*设置点击事件*/
        setClickIntent(remoteViews, ResourceIds.linear_parent, pendingIntent);
    }

    @Override
    public Notification build(NotificationData data, Context context, NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(), getSmallLayoutId());
        RemoteViews largeRemoteView = new RemoteViews(context.getPackageName(), getLargeLayoutId());

        bindViews(smallRemoteView, data, pendingIntent);
        bindViews(largeRemoteView, data, pendingIntent);

        /*加载大图标*/
        Bitmap bitmap = data.getLargeIcon();
        // The logo is bound only on the small view; the large layout's iv_logo, if present, keeps
        // its default.
        if (bitmap != null) {
            setVisibility(smallRemoteView, ResourceIds.iv_logo, View.VISIBLE);
            setImage(smallRemoteView, ResourceIds.iv_logo, bitmap);
        }

        /*设置背景图*/
        Bitmap bgIcon = data.getRightImage();
        // Small and large backgrounds come from different getters, so either can be missing while
        // the other is shown.
        if (bgIcon != null) {
            setImage(smallRemoteView, ResourceIds.iv_bg, bgIcon);
        }
        Bitmap largeBgIcon = data.getBackgroundImage();
        if (largeBgIcon != null) {
            setImage(largeRemoteView, ResourceIds.iv_bg, largeBgIcon);
        }

        // All image actions are recorded before buildNotification, which builds the Notification
        // at its end.
        return buildNotification(data, smallRemoteView, largeRemoteView, builder);
    }

    public int getSmallLayoutId() {
        if (Build.VERSION.SDK_INT >= 31) {
            return R.layout.notification_small_bg_image_48;
        }
        return R.layout.notification_small_bg_image_64;
    }

    public int getLargeLayoutId() {
        return R.layout.notification_large_bg_image;
    }
}
