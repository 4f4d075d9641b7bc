package app.push.notification;

import android.content.Context;
import android.text.TextUtils;

import com.minovex.push.data.NotificationBean;

import app.notification.NotificationData;

/** The notification data of a remote push: its title and text in the layout its style names. */
public class OnlineStyle implements NotificationRenderer<NotificationBean> {

    @Override
    public NotificationData createBuilder(NotificationBean bean, Context context) {
        NotificationData data = new NotificationData();
        data.setStyleKey(bean.getStyle());
        data.setTitle(bean.getTitle());
        data.setButtonText(bean.getContent());
        return data;
    }

    @Override
    public boolean isCustomStyle(NotificationBean bean) {
        return !TextUtils.isEmpty(bean.getStyle());
    }
}
