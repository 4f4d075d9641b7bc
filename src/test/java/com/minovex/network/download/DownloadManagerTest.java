/*
 * Downloads files from the local content server through DownloadManager and checks where the
 * result lands. Each test blocks on the suspending download through runBlocking; requests carry
 * the content server's full address, while the network layer is set up with its own base URL. One
 * test unzips and decrypts the downloaded paint package and reads its region file; the other
 * checks that a missing file fails and writes nothing.
 */
package com.minovex.network.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import com.minovex.base.baseutils.StorageUtils;
import com.minovex.base.baseutils.ZipUtils;
import com.minovex.color.crypt.DataLib;
import com.minovex.network.NetworkManager;

import contentserver.ContentServer;

import java.io.File;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    private String base;

    @Before
    public void startServer() throws Exception {
        base = ContentServer.start().baseUrl();
        NetworkManager.INSTANCE.init("https://api.paintapp.example", null);
    }

    private static DownloadResponse download(DownloadRequest request) throws InterruptedException {
        // Java calls the suspend function by passing on the continuation runBlocking gives the
        // lambda, so this returns only once the download has its response.
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, continuation) -> DownloadManager.INSTANCE.download(request, continuation));
    }

    @Test
    public void paintPackageLandsWhereTheColoringCodeReadsIt() throws Exception {
        // ColorFlow/<id> is StoragePaths.projectDir, the folder the coloring code reads "re" from.
        File dir = StorageUtils.getOrCreateDirectory(RuntimeEnvironment.getApplication(), "ColorFlow/p1001");
        DownloadResponse response = download(new DownloadRequest(base + "/files/p1001/paint.zip", dir.getPath(), "temp.zip"));
        assertTrue(response.getMessage(), response.isSuccess());

        // The package is a password-protected zip; unzipping it into the same folder puts "re"
        // where DataLib decrypts it, and the decrypted JSON must hold 16 regions.
        assertTrue(ZipUtils.unzipWithPassword(new File(dir, "temp.zip"), dir.getPath(), "key".toCharArray()));
        JSONObject regions = JSON.parseObject(new String(DataLib.INSTANCE.decryptFile(new File(dir, "re").getPath())));
        assertEquals(16, regions.getJSONArray("re").size());
        assertEquals("#F4A261|0,3,4,7,8,9,10,11,13,14", regions.getJSONArray("co").getString(0));
    }

    @Test
    public void aMissingFileGivesAFailedResponseAndNoFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        DownloadResponse response = download(new DownloadRequest(base + "/files/nothing/paint.zip", dir.getPath(), "none.zip"));
        assertFalse(response.isSuccess());
        // A missing path gives "Not Found" as the failure message, and the target file is not left
        // behind.
        assertEquals("Not Found", response.getMessage());
        assertFalse(new File(dir, "none.zip").exists());
    }
}
