/*
 * Builds a notification with a background color and an action button, binding the same data into a
 * small and a large layout before handing both to the base buildNotification. Text and background
 * color are set only for non-empty strings, and the logo and action image only when a bitmap
 * exists, so missing data leaves the layout's own defaults. The action image is a rounded bitmap
 * made by BitmapLoader from the getText string.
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
import push.util.BitmapLoader;
import push.util.DensityUtils;

/**
 * 背景色和按钮文案样式样本
 */
public class ColorActionNotificationStyle extends BaseNotificationStyle {

    /**
     * Called once per layout, so both views must contain every id used here: the title, content
     * and action texts, the logo, the action frame and image, and the clickable parent.
     */
    private void bindViews(Context context, RemoteViews remoteView, NotificationData data, PendingIntent pendingIntent) {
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

        /*整体背景色*/
        String bgStr = data.getCaption();
        if (!TextUtils.isEmpty(bgStr)) {
            setBackgroundColor(remoteView, ResourceIds.linear_parent, bgStr);
        }

        /*加载大图标*/
        Bitmap bitmap = data.getLargeIcon();
        if (bitmap != null) {
            setVisibility(remoteView, ResourceIds.iv_logo, View.VISIBLE);
            setImage(remoteView, ResourceIds.iv_logo, bitmap);
        }

        /*行动按钮*/
        String actionStr = data.getActionUrl();
        String actionIcon = data.getText();
        if (!TextUtils.isEmpty(actionStr)) {
            setText(remoteView, ResourceIds.tv_action, actionStr);
        }
        if (!TextUtils.isEmpty(actionIcon)) {
            // Sizes are given as 64 by 34 dp with a 17 dp radius, exactly half the height, and
            // converted with DensityUtils.dp2px.
            int width = DensityUtils.dp2px(context, 64f);
            int height = DensityUtils.dp2px(context, 34f);
            int radius = DensityUtils.dp2px(context, 17f);
            Bitmap straightBitmap = BitmapLoader.createRoundedBitmap(width, height, radius, actionIcon);
            // Without a bitmap, fl_action keeps the layout's visibility and iv_action stays unset,
            // although tv_action may still get its text.
            if (straightBitmap != null) {
                setVisibility(remoteView, ResourceIds.fl_action, View.VISIBLE);
                setImage(remoteView, ResourceIds.iv_action, straightBitmap);
            }
        }

        /*设置点击事件*/
        setClickIntent(remoteView, ResourceIds.linear_parent, pendingIntent);
    }

    @Override
    public Notification build(NotificationData data, Context context, NotificationCompat.Builder builder, PendingIntent pendingIntent) {
        // Separate RemoteViews are needed because each one records actions for a single layout.
        RemoteViews smallRemoteView = new RemoteViews(context.getPackageName(), getSmallLayoutId());
        RemoteViews largeRemoteView = new RemoteViews(context.getPackageName(), getLargeLayoutId());

        bindViews(context, smallRemoteView, data, pendingIntent);
        bindViews(context, largeRemoteView, data, pendingIntent);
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
