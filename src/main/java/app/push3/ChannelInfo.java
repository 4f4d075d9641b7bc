/*
 * Supplies the notification channel name and id to use for a local push payload.
 */
package app.push3;

import pushdata.LocalPushData;

public interface ChannelInfo {

    String getChannelName(LocalPushData data);

    String getChannelId(LocalPushData data);
}
