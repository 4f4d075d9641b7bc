/*
 * Tests the journey-map behavior recorder against the local ContentServer. JourneyMapStore's saved
 * hit flag and request time decide whether JourneyMap records at all. init hands it a
 * BehaviorConfig and app data, and bindLifecycle ties a session to a picture id and a
 * LifecycleOwner. Recorded actions go to that picture's behavior file in batches; after flush, the
 * uploaded text and its record appear in JourneyMaps.FILES and RECORDS. Each test starts the
 * server, points NetworkManager at it and clears earlier records first.
 */
package journeymap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import app.journey.JourneyMapStore;
import app.journey2.BehaviorAction;

import com.google.gson.JsonObject;
import com.minovex.journeymap.record.FillColorParams;
import com.minovex.journeymap.replay.detail.JourneyMapFilePaths;
import com.minovex.network.NetworkManager;

import config.BehaviorConfig;
import config.JourneyData;
import contentserver.ContentServer;
import contentserver.JourneyMaps;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The journey-map recorder's rules (JourneyRecordJobTest takes the job from the coloring page). */
@RunWith(RobolectricTestRunner.class)
public class JourneyMapTest {
    private static final JourneyData APP = new JourneyData("happy.paint", "/paint/v1/upload/sign");

    /**
     * A bare LifecycleOwner whose state the test moves by hand; createUnsafe skips the main-thread
     * check, so events can be sent from the test thread.
     */
    private static class Screen implements LifecycleOwner {
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Before
    public void startServer() throws Exception {
        ContentServer server = ContentServer.start();
        NetworkManager.INSTANCE.init(server.baseUrl(), null);
        JourneyMaps.RECORDS.clear();
    }

    /**
     * Polls every 20 ms and fails after 30 seconds, since the file and the upload appear
     * asynchronously.
     */
    private static void await(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Binds a coloring session for the paint and waits until its file has its header. */
    private static void open(String id) throws InterruptedException {
        Screen screen = new Screen();
        JourneyMap.INSTANCE.bindLifecycle(screen, id);
        // The session is bound before ON_CREATE is sent, and only then does the test wait for the
        // behavior file.
        screen.registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        await("the behavior file", () -> JourneyMapFilePaths.INSTANCE.getBehaviorFile(id).exists());
        // A further 100 ms lets the header be written after the file first appears.
        Thread.sleep(100);
    }

    /**
     * The record names its file by URL; the part after the last slash is the key under which
     * JourneyMaps.FILES holds the uploaded text.
     */
    private static String uploaded(JsonObject record) {
        String url = record.get("data_file_url").getAsString();
        return JourneyMaps.FILES.get(url.substring(url.lastIndexOf('/') + 1));
    }

    @Test
    public void nothingIsRecordedForAUserOutsideTheJourneyMap() {
        // With a saved miss and a request time of now, isHit stays false, and no behavior file is
        // made even after a bound session, an action and a flush.
        JourneyMapStore.INSTANCE.setJourneyMapHit(false);
        JourneyMapStore.INSTANCE.setLastRequestTime(System.currentTimeMillis());
        JourneyMap.INSTANCE.init(new BehaviorConfig("luid-2", "Phone", false, 30_000L, 50), APP, "PBN");

        JourneyMap.INSTANCE.bindLifecycle(new Screen(), "p2002");
        JourneyMap.INSTANCE.recordAction(BehaviorAction.CLK_HINT);
        JourneyMap.INSTANCE.flush();
        assertFalse(JourneyMap.INSTANCE.isHit());
        assertFalse(JourneyMapFilePaths.INSTANCE.getBehaviorFile("p2002").exists());
    }

    @Test
    public void aFullBatchIsWrittenBeforeTheEndAndNothingAfterIt() throws Exception {
        JourneyMapStore.INSTANCE.setJourneyMapHit(true);
        JourneyMapStore.INSTANCE.setJourneyMapId("journey-map-1");
        JourneyMapStore.INSTANCE.setLastRequestTime(System.currentTimeMillis());
        // The last BehaviorConfig argument is 2 here, against 50 above; with two events recorded,
        // a batch is expected in the file before any flush.
        JourneyMap.INSTANCE.init(new BehaviorConfig("luid-3", "Tablet", false, 30_000L, 2), APP, "PBN");

        open("p3003");
        JourneyMap.INSTANCE.recordShadowEvent("none", "landscape", 1f);
        JourneyMap.INSTANCE.recordActionParams(BehaviorAction.FILL_COLOR, new FillColorParams(1, 0, 0));
        File file = JourneyMapFilePaths.INSTANCE.getBehaviorFile("p3003");
        // The f| marker appears once the two events are written, while nothing has been uploaded
        // yet.
        await("the batch", () -> read(file).contains("f|"));
        assertTrue(JourneyMaps.RECORDS.isEmpty());

        // After flush, the hint recorded next must not reach the uploaded text, which has to end
        // with behavior_end.
        JourneyMap.INSTANCE.flush();
        JourneyMap.INSTANCE.recordAction(BehaviorAction.CLK_HINT);
        await("the record", () -> !JourneyMaps.RECORDS.isEmpty());
        String text = uploaded(JourneyMaps.RECORDS.get(0));
        assertTrue(text.trim().endsWith("behavior_end"));
        assertFalse(text.contains("clk_hint"));
        // The record carries the device name given to init.
        assertEquals("Tablet", JourneyMaps.RECORDS.get(0).get("device").getAsString());
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
