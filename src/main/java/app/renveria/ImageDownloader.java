/*
 * A singleton that runs ImageDownloadTask on a three-thread pool and waits for the result.
 * download first cancels every tracked task and clears pending main-thread progress posts. It then
 * submits the new task, records it by URL so cancelAll can reach it, and blocks on the future. The
 * class also supplies the temp paths tasks use: a per-image temp.zip under a color_temp directory
 * of the storage root, and a shared temp.zip under the app files directory as a fallback.
 */
package app.renveria;

import android.os.Handler;
import android.os.Looper;

import com.minovex.base.baseutils.StorageUtils;

import app.analytics.ZenneLioEvent;

import com.minovex.App;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.AppLogger;

import app.crash2.CrashReporter;

public class ImageDownloader {
    private ExecutorService executor;

    /**
     * Tasks post progress on this main-looper handler, and cancelAll removes every message it
     * holds.
     */
    final android.os.Handler mainHandler = new Handler(Looper.getMainLooper());

    private ImageDownloader() {
    }

    /**
     * The pool is created lazily on first submit; with three threads, up to three tasks can run at
     * once.
     */
    private ExecutorService getExecutor() {
        if (executor == null) {
            executor = Executors.newFixedThreadPool(3);
        }

        return executor;
    }

    private static ImageDownloader instance;

    /**
     * Created together with the instance in getInstance, so it is non-null once any caller holds
     * the instance. It is keyed by URL, so a second task for the same URL replaces the first
     * entry.
     */
    private static Map<String, ImageDownloadTask> tasks;

    public static ImageDownloader getInstance() {
        if (instance == null) {
            synchronized (ImageDownloader.class) {
                if (instance == null) {
                    instance = new ImageDownloader();
                    tasks = new HashMap<>();
                }
            }
        }

        return instance;
    }

    public static class ImageDownloadResult {
        public ImageDownloadTask.DownloadResult result;
    }

    /**
     * Blocks the caller on future.get. If the caller is the main thread, progress posts stay
     * queued until this returns.
     */
    private ImageDownloadResult downloadImage(String url, String imageId) {

        try {
            new ZenneLioEvent().setType("ImageResourceDownload").setStep("download_start: "+ imageId).send();

            ImageDownloadTask task = new ImageDownloadTask(url, imageId);
            Future<ImageDownloadTask.DownloadResult> future = getExecutor().submit(task);

            // Recorded under the map's lock so cancelAll can reach the task from another thread.
            synchronized (tasks) { tasks.put(url, task); }
            ImageDownloadTask.DownloadResult result = null;
            boolean isError = false;
            ImageDownloadResult downloadResult = new ImageDownloadResult();
            if (future != null) {
                // An exception thrown inside call arrives here wrapped in an ExecutionException
                // and is caught below; a null result marks a failed task.
                result = future.get();
                if (result == null) {
                    isError = true;
                } else {
                    downloadResult.result = result;
                }
            }

            if (!isError) {
                new ZenneLioEvent().setType("ImageResourceDownload").setStep("download_success: "+ imageId).send();

                // Only successful downloads are removed here. Failed tasks stay in the map until
                // the next cancelAll clears it.
                synchronized (tasks) { tasks.remove(url); }
                return downloadResult;
            } else {
                new ZenneLioEvent().setType("ImageResourceDownload").setStep("download_zip_failed: "+ imageId).send();

            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.error("ImageResourceDownload", e);

            new ZenneLioEvent().setType("ImageResourceDownload").setStep("download_zip_exception: "+ imageId).send();

            CrashReporter.INSTANCE.logException(e);
        }

        // Null covers both a null task result and any caught exception.
        return null;
    }

    public void cancelAll() {
        try {
            AppLogger.error("ImageResourceDownload", "cancelAll");

            synchronized (tasks) {
            Iterator<Map.Entry<String, ImageDownloadTask>> iterator = tasks.entrySet().iterator();
            while (iterator.hasNext()) {
                // Each cancel has its own try, so one failing task does not stop the rest; the map
                // is cleared afterwards.
                try {
                    ImageDownloadTask task = iterator.next().getValue();
                    if (task != null) {
                        task.cancel();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            tasks.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Drops queued progress callbacks so cancelled tasks no longer reach the dispatcher.
        mainHandler.removeCallbacksAndMessages(null);
    }


    public void deleteTempFile(String imageId) {
        File tempFile = getTempFileFor(imageId);
        if (tempFile.exists()) {
            tempFile.delete();
        }
    }

    public ImageDownloadResult download(String url, String imageId) {
        // Starting a download cancels every earlier one first.
        cancelAll();
        return downloadImage(url, imageId);
    }

    public File getTempFile() {
        String rootPath = App.instance().getFilesDir().getPath();
        String tempFileDirPath = rootPath + File.separator + "ColorFlow" + File.separator;
        return new File(tempFileDirPath, "temp.zip");
    }

    public File getTempFileFor(String imgId) {
        // The directory and id are joined directly, so id 42 gives color_temp/42/temp.zip, which
        // matches getTempDirectoryFor.
        return new File(getTempDirectory()+imgId, "temp.zip");

    }

    public String getTempDirectory() {
        String rootPath = StorageUtils.getRootPath(App.instance());
        String tempFileDirPath = rootPath + File.separator + "ColorFlow" + File.separator+ "color_temp" + File.separator;
        return tempFileDirPath;
    }
    public String getTempDirectoryFor(String imgId) {
        return  getTempDirectory()+imgId;
    }
}
