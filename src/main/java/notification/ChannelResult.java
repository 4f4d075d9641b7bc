/*
 * Pairs the resolved channel id with its sound URI, which is null when the channel has no custom
 * sound.
 */
package notification;

import android.net.Uri;

public class ChannelResult {
    private String channelId;
    private Uri soundUri;

    public ChannelResult(String channelId, Uri soundUri) {
        this.channelId = channelId;
        this.soundUri = soundUri;
    }

    public String getChannelId() {
        return channelId;
    }

    public Uri getSoundUri() {
        return soundUri;
    }
}
