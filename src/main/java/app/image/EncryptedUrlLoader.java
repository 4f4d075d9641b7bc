/*
 * Plugs decryption into Glide's URL loading. The loader accepts any GlideUrl and builds one
 * EncryptedStreamFetcher per request, all sharing the OkHttpClient given to it. Factory supplies
 * that client: either the one passed in, or a single process-wide client built lazily with the
 * socket factory and hostname verifier from HttpClientProvider and an AppTrustManager.
 */
package app.image;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

import com.bumptech.glide.load.Options;
import network.HttpClientProvider;
import trust.AppTrustManager;
import okhttp3.OkHttpClient;

public class EncryptedUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    private final OkHttpClient client;

    public EncryptedUrlLoader(OkHttpClient client) {
        this.client = client;
    }

    @Nullable
    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model,
                                                               int width, int height,
                                                               @NonNull Options options
    ) {
        // The model is the cache key, so two GlideUrls with the same URL and headers share cached
        // results.
        return new LoadData<>(model, new EncryptedStreamFetcher(client, model, options));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Returning true means this loader claims every GlideUrl it is offered.
        return true;
    }

    /**
     * Factory for {@link EncryptedUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        private final OkHttpClient client;

        /**
         * volatile lets the double-checked creation in defaultClient publish a fully built client
         * to other threads.
         */
        private static volatile OkHttpClient sharedClient;

        public Factory() {
            this(defaultClient());
        }

        public static OkHttpClient defaultClient() {
            if (sharedClient == null) {
                synchronized (Factory.class) {
                    if (sharedClient == null) {
                        sharedClient = new OkHttpClient.Builder()
                                .retryOnConnectionFailure(true)
                                .sslSocketFactory(HttpClientProvider.sslSocketFactory(), new AppTrustManager())
                                .hostnameVerifier(HttpClientProvider.hostnameVerifier()).build();
                    }
                }
            }
            return sharedClient;
        }

        public Factory(OkHttpClient client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new EncryptedUrlLoader(client);
        }

        /**
         * The shared client is not shut down here, so later factories keep reusing it.
         */
        @Override
        public void teardown() {
        }
    }
}
