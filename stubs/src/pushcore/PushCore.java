// Stand-in for the in-house push SDK's core, which no registry serves: holds the application the
// SDK works in.
package pushcore;

import android.app.Application;
import android.content.Context;

public class PushCore {

    private static final PushCore instance = new PushCore();

    private Application application;

    public static PushCore getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return application;
    }
}
