/*
 * A singleton registry that picks a ChannelProvider by push type ("online" or "local") and
 * delegates channel resolution to it. When the type is unknown, it falls back to a plain channel
 * whose id and name are the caller's.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.util.HashMap;
import java.util.Map;

import push.local.FullScreenRequest;

public class ChannelManager {

    /**
     * Filled once in the constructor and only read afterwards; the raw type means resolve passes
     * the bean without a compile-time type check.
     */
    private final Map<String, ChannelProvider> providers = new HashMap<>();

    private ChannelManager() {
        // 注册 provider
        providers.put("online", new RemoteChannelProvider());
        providers.put("local", new LocalChannelProvider());
    }

    public static ChannelManager getInstance() {
        return SingletonHolder.instance;
    }

    public ChannelResult resolveChannel(
            String type,
            FullScreenRequest bean,
            Context context,
            NotificationManagerCompat manager,
            String channelType,
            String channelName) {
        // The bean must be the type the chosen provider expects, LocalPushData for "local" and
        // NotificationBean for "online", or that provider's resolve fails with a cast error.
        ChannelProvider provider = providers.get(type);
        if (provider == null) {
            // 可提供默认处理或异常
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel defaultChannel = new NotificationChannel(channelType, channelName, NotificationManager.IMPORTANCE_HIGH);
                manager.createNotificationChannel(defaultChannel);
            }
            return new ChannelResult(channelType, null);
        }

        return provider.resolve(bean, context, manager, channelType, channelName);
    }

    private static class SingletonHolder {
        private static final ChannelManager instance = new ChannelManager();
    }
}
