// Stand-in for the in-house push SDK's core, which no registry serves: holds the application the
// SDK works in and whether the SDK runs in debug mode.
package pushcore;

import android.app.Application;
import android.content.Context;

public class PushCore {

    private static final PushCore instance = new PushCore();

    private Application application;

    private boolean debug;

    public static PushCore getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }
}
