/*
 * Builds NotificationData for a local push by finding the content entry chosen by the push's
 * content id and copying its fields, icons and artwork into the result. When contents or the
 * chosen entry is missing, createBuilder returns an empty NotificationData and isCustomStyle
 * returns false.
 */
package app.push.notification;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import app.notification.NotificationData;

import app.push3.NotificationFactory;

import push.util.BitmapLoader;
import push.util.DensityUtils;
import push.util.ResourceUtils;

import com.minovex.push.local.data.db.NotificationContentEntity;

import pushdata.LocalPushData;

public class BasicNotificationRenderer implements NotificationRenderer<LocalPushData> {

    /**
     * Tries sources in order. A non-empty file path is decoded and returned, even if decoding
     * yields null. Otherwise a non-zero resource id is decoded, and only if that gives null is the
     * drawable named by getLargeIconResName tried. A zero id returns null without looking at the
     * name.
     */
    public static Bitmap loadBitmap(Context context, NotificationContentEntity content) {
        if (!TextUtils.isEmpty(content.getLargeIconFilePath())) {
            return BitmapFactory.decodeFile(content.getLargeIconFilePath());
        }
        if (content.getLargeIconRes() != 0) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), content.getLargeIconRes());
            if (bitmap != null) {
                return bitmap;
            }
            if (!TextUtils.isEmpty(content.getLargeIconResName())) {
                return BitmapFactory.decodeResource(context.getResources(), ResourceUtils.getDrawableId(context, content.getLargeIconResName()));
            }
        }
        return null;
    }

    @Override
    public NotificationData createBuilder(LocalPushData pushEntity, Context context) {
        NotificationData data = new NotificationData();
        if (pushEntity.getContents() == null) {
            return data;
        }
        // Only the entry selected by the push's content id is rendered; other contents are
        // ignored.
        NotificationContentEntity entity = pushEntity.getContents().get(pushEntity.getContentId());
        if (entity == null) {
            return data;
        }

        data.setId(pushEntity.getNotifyInfo().getId());
        data.setStyleKey(entity.getStyle());
        data.setTitle(entity.getTitle());
        data.setButtonText(entity.getContent());
        data.setActionUrl(entity.getBtnContent());

        data.setCaption(entity.getBgColor());

        data.setText(entity.getBtnBgColor());

        Bitmap bigIcon = loadBitmap(context, entity);
        data.setLargeIcon(bigIcon);
        if (bigIcon != null) {
            //如果有bigIcon才去添加artWork
            //api 31及以上是48dp，否则是64dp
            int size = DensityUtils.dp2px(context, Build.VERSION.SDK_INT >= 31 ? 48.0F : 64.0F);
            Bitmap artwork = BitmapLoader.scale(size, bigIcon);
            data.setRightImage(artwork);
        }

        Bitmap smallIcon = NotificationFactory.createSmallIcon(context, entity);
        if (smallIcon == null) {
            // A missing small icon falls back to BitmapLoader's default icon.
            smallIcon = BitmapLoader.getDefaultIcon(context);
        }
        data.setSmallIcon(smallIcon);
        return data;
    }

    @Override
    public boolean isCustomStyle(LocalPushData pushEntity) {
        if (pushEntity.getContents() == null) {
            return false;
        }

        NotificationContentEntity entity = pushEntity.getContents().get(pushEntity.getContentId());
        if (entity == null) {
            return false;
        }

        String style = entity.getStyle();
        // TextUtils.equals treats a null style as matching none of the three values, so such an
        // entry is not custom.
        return TextUtils.equals("bg_color", style)
                || TextUtils.equals("bg_color_btn", style)
                || TextUtils.equals("bg_image", style);
    }
}
