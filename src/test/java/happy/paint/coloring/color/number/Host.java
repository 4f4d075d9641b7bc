package happy.paint.coloring.color.number;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * What the device gives the app and Robolectric doesn't by itself: utilcodex's provider started,
 * media files that play (each lasts ten minutes, so a looping one doesn't flood the looper) and a default handler for uncaught throws, which on a device ends the app with
 * its crash report. Here the first throw is kept for the test to fail on; without a default
 * handler, Crashlytics' own would exit the JVM.
 */
public final class Host {
    private static Throwable crash;

    private Host() {
    }

    public static void setUp() {
        crash = null;
        // utilcodex's provider, which a device starts from the manifest, hands the library the app.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            if (crash == null) crash = e;
            System.err.println("CRASH in thread " + thread.getName());
            e.printStackTrace();
        });
    }

    /** Throws if the app crashed since setUp. */
    public static void assertNoCrash() {
        if (crash != null) throw new AssertionError("the app crashed", crash);
    }
}
