/*
 * Resolves the channel for locally scheduled pushes. It looks up the current content entry, turns
 * its sound name into an app raw resource URI, and creates a channel whose id encodes that sound
 * and the vibrate flag.
 */
package notification;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.minovex.push.local.data.db.NotificationContentEntity;

import java.util.Map;

import pushdata.LocalPushData;

public class LocalChannelProvider extends AbstractChannelProvider<LocalPushData>{

    @Override
    public ChannelResult resolve(LocalPushData bean, Context context, NotificationManagerCompat manager, String channelTypePrefix, String channelName) {
        Map<String, NotificationContentEntity> soundMap = bean.getContents();
        // Without a contents map or a matching entry, the channel uses the bare prefix as its id,
        // with no sound and no vibration.
        if (soundMap == null) {
            createChannel(manager, channelTypePrefix, channelName, null, false);
            return new ChannelResult(channelTypePrefix, null);
        }

        NotificationContentEntity entity = bean.getContents().get(bean.getContentId());
        if (entity == null) {
            createChannel(manager, channelTypePrefix, channelName, null, false);
            return new ChannelResult(channelTypePrefix, null);
        }

        String sound = entity.getSound();
        Uri soundUri = null;
        if (!TextUtils.isEmpty(sound)) {
            // 本地 res/raw 资源
            soundUri = getRawSoundUri(context, sound);
        }

        // The id gets a sequence part only when the raw resource was found. For example, prefix
        // "local", sound "chime.mp3" with sequence 2 and vibrate on gives "local-s2-v1", while an
        // unknown sound gives "local-v1".
        String channelId = channelTypePrefix;
        if (soundUri != null) {
            channelId = buildChannelId(channelId, sound);
        }

        channelId += "-v" + (entity.isVibrate() ? "1" : "0");

        createChannel(manager, channelId, channelName, soundUri, entity.isVibrate());
        return new ChannelResult(channelId, soundUri);
    }

    @Nullable
    Uri getRawSoundUri(Context context, String soundName) {
        try {
            // Resource names carry no extension, so "chime.mp3" is looked up as "chime";
            // getIdentifier returns 0 when no such raw resource exists.
            int i = soundName.lastIndexOf(".");
            if (i != -1) {
                soundName = soundName.substring(0, i);
            }
            int rawId = context.getResources().getIdentifier(soundName, "raw", context.getPackageName());
            if (rawId == 0) {
                return null;
            }
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + rawId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
