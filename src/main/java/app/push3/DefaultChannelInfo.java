/*
 * Returns the same fixed channel name and channel id for every payload; the data argument is
 * ignored.
 */
package app.push3;

import pushdata.LocalPushData;

public class DefaultChannelInfo implements ChannelInfo {

    @Override
    public String getChannelName(LocalPushData data) {
        return "Notification";
    }

    @Override
    public String getChannelId(LocalPushData data) {
        return "minovex-hms-notification-channel-01";
    }
}
