/*
 * Installs a process-wide uncaught exception handler. On a crash it runs an optional
 * SessionListener.onCrash, then hands the exception to whichever default handler was installed
 * before it. The handler is installed in the private constructor, so the first getInstance call
 * replaces the default handler and later calls return the same instance.
 */
package crash;

import androidx.annotation.NonNull;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private SessionListener callback;
    private static volatile CrashHandler instance;
    // 系统默认的UncaughtException处理类
    private final Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为程序的默认处理器
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * @return CrashHandler
     */
    public static CrashHandler getInstance() {
        // Double-checked locking on the volatile field makes the constructor, and the handler
        // install, run once.
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }


    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex) {
        // An Exception thrown by the callback is printed. The finally block still passes the crash
        // to the previous handler, if one existed.
        try {
            if (callback != null) {
                callback.onCrash();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (defaultHandler != null) {
                // 交给系统默认的异常处理器处理
                defaultHandler.uncaughtException(thread, ex);
            }
        }
    }

    public void setCallback(SessionListener callback) {
        this.callback = callback;
    }
}
