package pushstore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push.BackgroundExecutor;

/** The alarm of a local push went off: show it off the main thread. */
public class LocalPushReceiver extends BroadcastReceiver {

    static final String EXTRA_ID = "push_record_id";

    @Override
    public void onReceive(Context context, Intent intent) {
        int id = intent.getIntExtra(EXTRA_ID, -1);
        PendingResult result = goAsync();
        BackgroundExecutor.post(() -> {
            try {
                LocalPushStore.getInstance().fire(context.getApplicationContext(), id);
            } finally {
                result.finish();
            }
        });
    }
}
