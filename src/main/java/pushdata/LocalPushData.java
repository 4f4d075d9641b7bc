package pushdata;

import com.minovex.push.local.data.db.NotificationContentEntity;

import java.util.Map;

import push.local.FullScreenRequest;

/**
 * One local push: its id (also its tag), when it fires, whether it repeats every interval, the
 * texts it may show (contents by content id) and the extras its tap intent carries.
 */
public class LocalPushData extends FullScreenRequest {

    private String pushId;
    private long pushTime;
    private long interval;
    private boolean repeat = true;
    private Map<String, NotificationContentEntity> contents;
    private Map<String, String> extras;

    public String getPushId() {
        return pushId;
    }

    public long getPushTime() {
        return pushTime;
    }

    public long getInterval() {
        return interval;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public Map<String, NotificationContentEntity> getContents() {
        return contents;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /** The content shown: the first of the contents, null when there is none. */
    public String getContentId() {
        return contents == null || contents.isEmpty() ? null : contents.keySet().iterator().next();
    }

    /** The notification of a push id always has the same id, so a new one replaces the old one. */
    public NotifyInfo getNotifyInfo() {
        return pushId == null ? null : new NotifyInfo(pushId.hashCode());
    }

    public static class NotifyInfo {
        private final int id;

        NotifyInfo(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public static class Builder {
        private final LocalPushData data = new LocalPushData();

        public Builder setPushId(String pushId) {
            data.pushId = pushId;
            return this;
        }

        public Builder setPushTime(long pushTime) {
            data.pushTime = pushTime;
            return this;
        }

        public Builder setInterval(long interval) {
            data.interval = interval;
            return this;
        }

        public Builder setRepeat(boolean repeat) {
            data.repeat = repeat;
            return this;
        }

        public Builder setContents(Map<String, NotificationContentEntity> contents) {
            data.contents = contents;
            return this;
        }

        public Builder setExtras(Map<String, String> extras) {
            data.extras = extras;
            return this;
        }

        public LocalPushData build() {
            return data;
        }
    }
}
