/*
 * Records startup milestones (app creation with its process id, splash creation, A/B test
 * readiness) through one private log method, each tagged with a major and minor code.
 */
package logging;

public class StartupLog {
    private static void log(int major, int minor, String message) {
    }

    public static void onAbReady() {
        log(2, 0, "ab test ready");
    }

    public static class LifecycleLog {
        public static void logSplashCreate() {
            StartupLog.log(1, 1, "splash onCreate");
        }

        public static void logAppCreate() {
            StartupLog.log(1, 0, "app onCreate, pid: " + android.os.Process.myPid());
        }
    }
}
