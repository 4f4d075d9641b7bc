/*
 * Downloads one image archive over HTTP into a per-image temp file and returns the file's path; it
 * runs on ImageDownloader's executor. A file already at that path is returned as cached without
 * any network call. Otherwise the response body is streamed in 5 KB chunks, and each chunk posts a
 * progress report to DownloadDispatcher through the main-thread handler. Failures return null
 * after deleting the partial file. cancel, called from another thread, aborts the HTTP call and
 * closes the streams, so a blocked read fails.
 */
package app.renveria;

import android.text.TextUtils;

import app.analytics.ZenneLioEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import network.HttpClientProvider;

import app.crash2.CrashReporter;

public class ImageDownloadTask implements Callable<ImageDownloadTask.DownloadResult> {

    private String url;
    /**
     * The response and streams are kept in fields so cancel can close them from another thread
     * while call is running.
     */
    private Response response;
    private FileOutputStream outputStream = null;
    private InputStream inputStream = null;
    /**
     * Set only when a network download begins; the cached path never sets it.
     */
    private long startTime = 0;

    private Call httpCall;
    private String imageId;


    /**
     * cached is true when an existing temp file was returned without downloading.
     */
    public static class DownloadResult {
        public String path;
        public boolean cached;
    }

    /**
     * Written by the worker thread and read later by progress callbacks running on the main
     * thread.
     */
    int downloadedBytes = 0;

    public ImageDownloadTask(String url, String imageId) {
        this.url = url;
        this.imageId=imageId;
    }

    @Override
    public DownloadResult call() throws Exception {
        DownloadResult downloadResult = new DownloadResult();

        // create dirs if not exist
        String tempDirectory = ImageDownloader.getInstance().getTempDirectoryFor(imageId);
        // The directory is created up front. A mkdirs failure is ignored here and only shows up
        // when the file is created.
        File file = new File(tempDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }


        File tempFile = ImageDownloader.getInstance().getTempFileFor(imageId);
        // Any existing file counts as a complete download, so partial files must not be left
        // behind; the failure path below deletes them.
        if (tempFile.exists()) {
            downloadResult.path = tempFile.getPath();
            downloadResult.cached = true;
            new ZenneLioEvent().setType("download_task").setStep("use cache: "+ imageId).send();

            return downloadResult;
        }
        startTime = System.currentTimeMillis();
        downloadResult.cached = false;
        url.endsWith("zip");
        log("start download " + getShortId());
        new ZenneLioEvent().setType("download_task").setStep("download start: "+ imageId).send();

        Request request = new Request.Builder().url(url).build();

        httpCall = HttpClientProvider.getInstance()
                .createClient(null).newCall(request);
        // execute blocks this worker thread until headers arrive. An IOException here is outside
        // the try below, so it propagates out of call.
        response = httpCall.execute();
        // A response that is not successful, or whose message equals "error", ends the task with
        // null before any file is created.
        if (!response.isSuccessful() || TextUtils.equals(response.message(), "error")) {
            new ZenneLioEvent().setType("download_task").setStep("download_task_start_error code: " + response.code()+" id: "+ imageId).send();
            response.close();
            return null;
        }
        try {
            new ZenneLioEvent().setType("download_task").setStep("download_task_stream start: "+ imageId).send();
            if (!tempFile.getParentFile().exists()) {
                tempFile.getParentFile().mkdirs();
            }
            // If the per-image file cannot be created, the download falls back to a new, uniquely
            // named file in the directory of the shared temp file.
            try {
                tempFile.createNewFile();
            } catch (Exception e) {
                // try to write to another dir
                new ZenneLioEvent().setType("download_task").setStep("use new dir: "+ imageId).send();

                tempFile = ImageDownloader.getInstance().getTempFile();
                if (!tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }
                // createTempFile gives a unique name starting with "download" and ending in
                // ".tmp", so repeated fallbacks do not collide. The returned path then points at
                // this file rather than the per-image one.
                tempFile = File.createTempFile("download", null, tempFile.getParentFile());
                CrashReporter.INSTANCE.logException(e);
            }
            if (tempFile.exists() && !tempFile.canWrite()) {
                new ZenneLioEvent().setType("download_task").setStep("can not Write: "+ imageId).send();

            }
            // contentLength may be -1 when the length is unknown; it is passed on unchanged.
            long total = response.body().contentLength();
            inputStream = response.body().byteStream();

            // The file is opened in append mode, but it was just created empty, so writing starts
            // at byte zero.
            outputStream = new FileOutputStream(tempFile, true);
            byte[] buffer = new byte[5 * 1024];
            int len;
            log(getShortId()+"total: " + total / 1024 + "kb");
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
                downloadedBytes += len;
                // Each chunk posts a callback delayed by 5 ms, and the lambda reads
                // downloadedBytes when it runs, so several callbacks may report the same later
                // count. For example, 51200 bytes take at least 10 reads and so at least 10 posts.
                ImageDownloader.getInstance().mainHandler.postDelayed(() -> reportProgress(total), 5);
            }
            log("download " + getShortId() + " complete");
            outputStream.flush();
        } catch (Exception e) {
            log("download failed " + e.getMessage());

            new ZenneLioEvent().setType("download_task").setCostTime((int) (System.currentTimeMillis() - startTime)).setStep("download_task_failed: "+ imageId).send();

            CrashReporter.INSTANCE.logException(e);
            if (tempFile.exists()) {
                tempFile.delete();
            }
            return null;
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (outputStream != null) {
                outputStream.close();
            }
        }

        downloadResult.path = tempFile.getPath();
        new ZenneLioEvent().setType("download_task").setStep("download_task_success: "+ imageId).setCostTime((int) (System.currentTimeMillis() - startTime)).send();

        return downloadResult;
    }

    public void cancel() {
        new ZenneLioEvent().setType("download_task")
                .setStep("download_cancel: cost: " + (System.currentTimeMillis() - startTime) + "   imgId: "+ imageId)
                .send();
        // Cancelling the call first makes a read blocked in call fail. Nothing happens once the
        // call is already cancelled, or before call has created httpCall.
        if (httpCall != null && !httpCall.isCanceled()) {
            try {
                httpCall.cancel();
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (response != null) {
                    response.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the last five characters of the id, the whole id if it is shorter, or "" for null or
     * empty. For example, abcdefgh gives defgh.
     */
    String getShortId() {
        if (TextUtils.isEmpty(imageId)) {
            return "";
        }
        int length = imageId.length();

        if (length < 5) {
            return imageId;
        }
        return imageId.substring(length - 5);
    }

    private void reportProgress(long total) {
        // total is cast to int to match notifyProgress.
        DownloadDispatcher.getInstance().notifyProgress(downloadedBytes, (int) total);
    }

    private void log(String message) {
    }
}
