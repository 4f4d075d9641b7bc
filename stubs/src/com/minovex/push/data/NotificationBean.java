// Stand-in for the in-house push SDK's remote message (com.minovex.push.data), which no registry
// serves: the fields of a remote push that the app reads, carried in an intent as a Parcelable.
package com.minovex.push.data;

import android.os.Parcel;
import android.os.Parcelable;

import push.local.FullScreenRequest;

/** A remote push: id, texts, layout style, sound, vibration and the JSON the app reads a deep link from. */
public class NotificationBean extends FullScreenRequest implements Parcelable {

    private String pushId;
    private String title;
    private String content;
    private String style;
    private String soundUrl;
    private boolean vibrate;
    private String extensionMsg;

    public NotificationBean() {
    }

    protected NotificationBean(Parcel in) {
        pushId = in.readString();
        title = in.readString();
        content = in.readString();
        style = in.readString();
        soundUrl = in.readString();
        vibrate = in.readInt() == 1;
        extensionMsg = in.readString();
    }

    public String getPushId() {
        return pushId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getStyle() {
        return style;
    }

    public String getSoundUrl() {
        return soundUrl;
    }

    public boolean isVibrate() {
        return vibrate;
    }

    public String getExtensionMsg() {
        return extensionMsg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(style);
        dest.writeString(soundUrl);
        dest.writeInt(vibrate ? 1 : 0);
        dest.writeString(extensionMsg);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationBean> CREATOR = new Creator<NotificationBean>() {
        @Override
        public NotificationBean createFromParcel(Parcel in) {
            return new NotificationBean(in);
        }

        @Override
        public NotificationBean[] newArray(int size) {
            return new NotificationBean[size];
        }
    };
}
