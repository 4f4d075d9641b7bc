/*
 * Singleton that, when configured, registers a display callback under the key "local" with the
 * push library's local manager, then stores the config's request code and tag. The callback sends
 * show and foreground interception to the config's provider when there is one. Without a provider,
 * show builds a LocalPushProvider from the context and interception returns false. getPriority and
 * getTag return null until configure has run.
 */
package app.push3;

import android.app.Application;
import android.content.Context;

import push.PushManager;
import push.local.FullScreenRequest;
import push.local.PushDisplay;
import pushdata.LocalPushData;

public class LocalPushManager {

    private Integer priority;
    private String tag;

    private void registerProvider(PushProvider provider) {

        PushDisplay display = new PushDisplay() {


            @Override
            public boolean show(Context context, FullScreenRequest data) {

                if (provider != null) {
                    return provider.show((LocalPushData) data);
                }

                // The cast requires the context to be an Application; any other Context throws
                // ClassCastException here.
                LocalPushProvider appPushProvider = new LocalPushProvider((Application) context);
                return appPushProvider.show((LocalPushData) data);
            }

            @Override
            public boolean interceptForeground(FullScreenRequest data) {

                if (provider != null) {
                    return provider.canHandle((LocalPushData) data);
                }
                return false;
            }
        };

        push.local.LocalPushManager.getInstance().register("local", display);
    }

    /**
     * Registers the callback first, then records priority and tag; calling it again registers a
     * new callback under the same key.
     */
    public void configure(PushManager.PushConfig config) {
        registerProvider(config.getCallback());
        priority = config.getRequestCode();
        tag = config.getTag();
    }

    private static class InstanceHolder {
        /**
         * Created on first use of getInstance, through the holder class's lazy static
         * initialization.
         */
        private static final LocalPushManager instance = new LocalPushManager();
    }

    public static LocalPushManager getInstance() {
        return InstanceHolder.instance;
    }

    public Integer getPriority() {
        return priority;
    }

    public String getTag() {
        return tag;
    }
}
