/*
 * Downloads an image for Glide from a GlideUrl over OkHttp, decrypts the body and hands Glide the
 * plaintext as an in-memory stream. Glide calls loadData on its worker thread. The request runs
 * synchronously with the model's headers, and a failed call, a non-success status or a missing
 * body is reported through onLoadFailed. The fields keep the call and both streams so that cancel
 * can abort the call and cleanup, which Glide calls after consuming the data, can close
 * everything.
 */
package app.image;

import com.bumptech.glide.load.model.GlideUrl;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.minovex.base.baseutils.BitmapSaver;
import com.minovex.color.crypt.DataLib;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.util.ContentLengthInputStream;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EncryptedStreamFetcher implements DataFetcher<InputStream> {
    private final GlideUrl model;
    private final OkHttpClient client;
    private ResponseBody responseBody;
    private InputStream inputStream;
    private ByteArrayInputStream decryptedStream;
    /**
     * Set in loadData just before execute, so a cancel before that point does nothing. A cancel
     * afterwards makes execute throw, which takes the IOException branch.
     */
    private Call call;

    public EncryptedStreamFetcher(OkHttpClient client, GlideUrl model, Options options) {
        this.client = client;
        this.model = model;
    }

    @Override
    public void cleanup() {
        // Each close is guarded separately so a failure on one stream does not leave the others,
        // or the response body, open.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
            }
        }

        if (decryptedStream != null) {
            try {
                decryptedStream.close();
            } catch (IOException e) {
            }
        }

        if (responseBody != null) {
            responseBody.close();
        }
    }

    @Override
    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataFetcher.DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(this.model.toStringUrl());
        Map<String, String> headers = model.getHeaders();
        // One addHeader per map entry, so the request carries the headers the GlideUrl was built
        // with.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            builder.addHeader(entry.getKey(), entry.getValue());
        }
        Request request = builder.build();
        Response execute = null;
        try {
            call = client.newCall(request);
            execute = call.execute();
            this.responseBody = execute.body();
        } catch (IOException e) {
            BitmapSaver.closeQuietly(responseBody);
            BitmapSaver.closeQuietly(execute);
            callback.onLoadFailed(e);
            return;
        }

        boolean successful = execute.isSuccessful();

        if (!successful) {
            // For example, a 404 reply fails with the message "Request failed with code: 404".
            callback.onLoadFailed(new IOException("Request failed with code: " + execute.code()));

            BitmapSaver.closeQuietly(responseBody);
            BitmapSaver.closeQuietly(execute);
            return;
        }

        if (responseBody == null) {
            callback.onLoadFailed(new IOException("Empty Body"));
            BitmapSaver.closeQuietly(execute);
            return;
        }

        long contentLength = responseBody.contentLength();
        // Glide's ContentLengthInputStream checks the bytes read against the declared length, so a
        // truncated body shows up as a read error rather than a short image.
        inputStream = ContentLengthInputStream.obtain(responseBody.byteStream(),
                contentLength);

        byte[] bytes = DataLib.INSTANCE.decryptStream(inputStream);

        // The decrypted image is held fully in memory, and Glide only ever reads this byte stream,
        // never the downloaded bytes.
        decryptedStream = new ByteArrayInputStream(bytes);
        callback.onDataReady(decryptedStream);
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
