/*
 * Sets up local push once per process and moves store changes onto a background executor.
 * PushConfig is a builder that carries the Application plus an optional tag, request code and
 * PushProvider. init starts PushCore, PushDatabase and LocalPushStore with that Application, hands
 * the config to LocalPushManager, then posts restoreState. removeByTagAsync and addItemAsync post
 * their store work to BackgroundExecutor instead of calling LocalPushStore directly.
 */
package push;

import android.app.Application;

import com.minovex.push.local.data.db.PushDatabase;

import app.push3.LocalPushManager;
import app.push3.PushProvider;
import pushcore.PushCore;
import pushdata.LocalPushData;
import pushstore.LocalPushStore;
import app.push.BackgroundExecutor;

public class PushManager {

    public static class PushConfig {

        private final Application application;

        private String tag;
        private Integer requestCode;
        private PushProvider callback;

        private PushConfig(Application application) {
            this.application = application;
        }

        public PushProvider getCallback() {
            return callback;
        }

        public Integer getRequestCode() {
            return requestCode;
        }

        public String getTag() {
            return tag;
        }

        public PushConfig setCallback(PushProvider callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Stored in an Integer field, so getRequestCode returns null until this is called.
         */
        public PushConfig setRequestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public PushConfig setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public static PushConfig of(Application application) {
            return new PushConfig(application);
        }
    }

    /**
     * Set only after every init step has run. If a step throws, the flag stays false and a later
     * init call repeats all the steps.
     */
    public static boolean initialized;

    public static void init(PushConfig config) {
        if (initialized) {
            return;
        }

        final Application application = config.application;
        PushCore.getInstance().init(application);
        PushDatabase.init(application);

        LocalPushStore.getInstance().init(application);
        LocalPushManager.getInstance().configure(config);

        BackgroundExecutor.post(PushManager::restoreState);
        initialized = true;
    }

    private static void restoreState() {
        // prepare and refresh run in this order within one posted task, so the store is prepared
        // before it is refreshed.
        LocalPushStore.getInstance().prepare();
        LocalPushStore.getInstance().refresh();
    }

    private static void removeByTag(String tag) {
        LocalPushStore.getInstance().removeByTag(tag);
    }

    private static void addItem(LocalPushData item) {
        LocalPushStore.getInstance().add(item);
    }

    /**
     * Only posts the removal; removeByTag does the work inside the posted task, using the tag
     * captured by the lambda.
     */
    public static void removeByTagAsync(String tag) {
        BackgroundExecutor.post(() -> removeByTag(tag));
    }

    public static void addItemAsync(LocalPushData item) {
        BackgroundExecutor.post(() -> addItem(item));
    }
}
