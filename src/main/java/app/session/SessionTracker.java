/*
 * An abstract base that relays session lifecycle callbacks to a list of SessionEvent listeners
 * supplied by a subclass. init must run first: it stores the application context, lets the
 * subclass set up modules, and registers this tracker with the crash handler and user-sync
 * components. Each start or cancel opens a new session, with a timestamp id and a counter
 * persisted in preferences. Both values are passed to every listener before it is notified, and
 * the other callbacks just forward.
 */
package app.session;

import android.app.Application;
import android.content.Context;

import app.analytics.SessionEvent;

import crash.CrashHandler;
import crash.SessionListener;
import crash.UserPostSync;

import java.util.ArrayList;
import java.util.List;

import prefs.PrefsHelper;

abstract class SessionTracker implements SessionListener {

    private final List<SessionEvent> listeners = new ArrayList<>();

    private Context context;
    /**
     * Guards init, so a second call does nothing.
     */
    private volatile boolean started;

    private String sessionId;

    abstract void registerListeners(List<SessionEvent> target);

    abstract void initModules(Context context);

    public SessionTracker() {

    }

    private void startSession() {
        sessionId = String.valueOf(System.currentTimeMillis());

        // The stored counter is read and written back, so a stored 4 becomes 5, and
        // getSessionNumber then returns 5.
        int sessionNum = PrefsHelper.getInt(context, "key_ses_num", 0);
        PrefsHelper.putInt(context, "key_ses_num", sessionNum + 1);
    }

    @Override
    public void onStart() {
        startSession();
        // The list is never cleared between starts, so a subclass must avoid adding the same
        // listener again.
        registerListeners(listeners);

        for (SessionEvent listener : listeners) {
            listener.setSession(getSessionId(), getSessionNumber());
            listener.onStart();
        }
    }

    @Override
    public void onStop() {
        for (SessionEvent listener : listeners) {
            listener.onStop();
        }
    }

    @Override
    public void onPause() {
        for (SessionEvent listener : listeners) {
            listener.onPause();
        }
    }

    @Override
    public void onResume() {
        for (SessionEvent listener : listeners) {
            listener.onResume();
        }
    }

    @Override
    public void onFinish() {
        for (SessionEvent listener : listeners) {
            listener.onFinish();
        }
    }

    @Override
    public void onCancel() {
        // Cancel also opens a new session but, unlike onStart, does not call registerListeners.
        startSession();

        for (SessionEvent listener : listeners) {
            listener.setSession(getSessionId(), getSessionNumber());
            listener.onCancel();
        }
    }

    public void init(Application application) {
        if (started)
            return;

        context = application;
        initModules(application);

        CrashHandler.getInstance().setCallback(this);
        UserPostSync.getInstance().setSessionListener(this);
        UserPostSync.getInstance().attach(application);

        // Set only after every registration above has finished.
        started = true;
    }

    public Context getContext() {
        return context;
    }

    protected List<SessionEvent> getListeners() {
        return listeners;
    }

    protected String getSessionId() {
        return sessionId;
    }

    protected int getSessionNumber() {
        return PrefsHelper.getInt(context, "key_ses_num", 0);
    }

}
