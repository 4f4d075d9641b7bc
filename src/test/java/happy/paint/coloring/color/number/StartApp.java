package happy.paint.coloring.color.number;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (README: mvn -B test -Pstart): starts the content stand-in server of
 * stubs/server, then the app as its manifest says under Robolectric on a phone with 4 GB, launches the launcher activity, and writes what the screen shows to
 * app/target/start/screen.png and its visible texts to app/target/start/texts.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        // A phone with 4 GB, the path most phones take (Robolectric reports no memory: a low device).
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4L << 30;
        Shadows.shadowOf((ActivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        Host.setUp();
        contentserver.ContentServer.start();
        // Robolectric creates the Application before the server is up: its user-id request is
        // asked again now, as the app would get it on a device with the server reachable.
        app.userid.UserIdManager.Companion.getInstance().refreshUserId();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class,
                "happy.paint.coloring.color.number.androidx-startup");
        Application app = RuntimeEnvironment.getApplication();
        File out = new File("target/start");
        out.mkdirs();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launcher, 0);
        try (PrintWriter texts = new PrintWriter(new File(out, "texts.txt"), "UTF-8")) {
            texts.println("application: " + app.getClass().getName() + " started");
            if (found.isEmpty()) {
                texts.println("no launcher activity in the build yet: the Application alone started");
            } else {
                Class<? extends Activity> cls = Class.forName(found.get(0).activityInfo.name)
                        .asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, launcher).setup().get();
                // The server and the picture loads answer in real time while the looper turns.
                for (int i = 0; i < 120; i++) {
                    ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                    Thread.sleep(20);
                }
                View root = activity.getWindow().getDecorView();
                Bitmap shot = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
                // Pictures fade in from their first draw: draw once, let the fade run, then take the shot.
                for (int pass = 0; pass < 2; pass++) {
                    root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
                    root.layout(0, 0, 720, 1280);
                    root.draw(new Canvas(shot));
                    for (int i = 0; i < 10; i++) ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                }
                try (FileOutputStream png = new FileOutputStream(new File(out, "screen.png"))) {
                    shot.compress(Bitmap.CompressFormat.PNG, 100, png);
                }
                texts.println("activity: " + cls.getName());
                collectTexts(root, texts);
            }
        }
        System.out.println(new String(java.nio.file.Files.readAllBytes(new File(out, "texts.txt").toPath()), "UTF-8"));
        Host.assertNoCrash();
    }

    private static void collectTexts(View view, PrintWriter texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
