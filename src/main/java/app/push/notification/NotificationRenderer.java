package app.push.notification;

import android.content.Context;

import app.notification.NotificationData;

import push.local.FullScreenRequest;

/**
 * Turns a push entity of type T into notification data and reports whether it uses a custom
 * layout.
 */
public interface NotificationRenderer<T extends FullScreenRequest> {
    /**
     * 根据pushEntity 生成NotificationData.
     *
     * @param pushEntity 推送的描述对象
     * @param context    上下文对象
     * @return NotificationData
     */
    NotificationData createBuilder(T pushEntity, Context context);

    /**
     * 是否是定制样式的通知。
     *
     * @param pushEntity 推送的描述对象
     * @return true 表示定制样式
     */
    boolean isCustomStyle(T pushEntity);

}
