/*
 * Loads bitmaps through ImageLoader from a URL on the local content server and from a PNG written
 * to the app's files directory, and checks one decoded dimension of each. Both loads go through
 * await, which polls the Glide future instead of blocking on it.
 */
package app.image2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;

import contentserver.ContentServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Future;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    // Glide finishes on the main thread, which runs the test: it is turned until the load is done.
    private static <T> T await(Future<T> future) throws Exception {
        // A blocking get here would never return, because the result arrives through main-looper
        // work. The 10 ms sleep gives background decoding time between idles, and with no timeout
        // a stuck load hangs the test.
        while (!future.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return future.get();
    }

    @Test
    public void aThumbnailLoadsFromTheContentServer() throws Exception {
        String base = ContentServer.start().baseUrl();
        Bitmap bitmap = await(ImageLoader.INSTANCE.loadBitmap(app, base + "/files/p1001/thumbnail.png").submit());
        assertEquals(256, bitmap.getWidth());
    }

    @Test
    public void aLocalPictureLoadsThroughTheFileLoader() throws Exception {
        File file = new File(app.getFilesDir(), "pic/local.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Width and height differ, so checking the height of 30 catches a swapped size.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Bitmap bitmap = await(ImageLoader.INSTANCE.loadBitmap(app, file.getPath()).submit());
        assertEquals(30, bitmap.getHeight());
    }
}
