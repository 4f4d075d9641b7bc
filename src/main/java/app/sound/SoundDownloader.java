/*
 * Downloads an audio file over HTTP and saves it at a local path. downloadSound runs the request
 * synchronously on the caller's thread, streams the body into a temporary sibling file and renames
 * that file onto the target. Errors are printed and swallowed, so the caller gets no signal of
 * failure. One lazily built instance shares a client that logs bodies only in push debug mode.
 */
package app.sound;

import android.text.TextUtils;

import app.logging.Logger2;

import pushcore.PushCore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.logging.HttpLoggingInterceptor;


import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SoundDownloader {


    /**
     * 下载音频文件
     *
     * @param soundUrl 音频文件路径
     * @param path     本地路径
     */
    public void downloadSound(String soundUrl, String path) {
        // A null or empty URL returns without logging or touching the disk.
        if (TextUtils.isEmpty(soundUrl)) {
            return;
        }

        Logger2.debug("download sound :" + soundUrl);

        Request request = new Request.Builder().url(soundUrl).build();
        Response response = null;
        FileOutputStream fileOutputStream = null;
        File tempFile = null;
        try {
            // execute blocks until the server answers, so callers should run this off the UI
            // thread.
            response = client.newCall(request).execute();
            if (response.isSuccessful() && response.body() != null) {
                File saveFile = new File(path);
                File saveFileParent = saveFile.getParentFile();
                if (saveFileParent != null && !saveFileParent.exists()) {
                    saveFileParent.mkdirs();
                }
                InputStream inputStream = response.body().byteStream();
                // The download goes to a temporary file that then replaces any existing file.
                tempFile = new File(path + ".tmp");
                fileOutputStream = new FileOutputStream(tempFile);

                byte[] buf = new byte[4096];
                int len;
                while ((len = inputStream.read(buf)) != -1) {
                    fileOutputStream.write(buf, 0, len);
                }
                fileOutputStream.close();
                // Nulling the reference stops the finally block from closing the stream twice.
                fileOutputStream = null;
                inputStream.close();
                if (tempFile.renameTo(saveFile)) {
                    Logger2.debug("save sound success:" + path);
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            // After a successful rename the temp file is gone, so this only clears leftovers of a
            // failed read, write or rename.
            if (tempFile != null && tempFile.exists()) {
                tempFile.delete();
            }
            if (response != null && response.body() != null) {
                response.close();
            }
        }
    }

    private OkHttpClient client;

    private SoundDownloader() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE);
        if (PushCore.getInstance().isDebug()) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        // Connect waits up to 10 seconds, and each read or write up to 60.
        client = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).retryOnConnectionFailure(true)
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();
    }


    /**
     * The holder is initialized on the first getInstance call, so the client is built once,
     * lazily, under JVM class-initialization locking.
     */
    private static class SingletonHolder {
        private final static SoundDownloader instance = new SoundDownloader();
    }

    public static SoundDownloader getInstance() {
        return SingletonHolder.instance;
    }
}
