package app.image;

import imagemodel.ImageUrl;
import imagemodel.MultiLoaderFactory;
import imagemodel.ResourceLoader;
import imagemodel.ResourceLoaderFactory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.InputStream;

import imageload.LoadOptions;
import network.HttpClientProvider;
import trust.AppTrustManager;
import http.HttpClient;

/**
 * Turns every ImageUrl into a new EncryptedStreamFetcher that uses the given client.
 */
public class EncryptedUrlLoader implements ResourceLoader<ImageUrl, InputStream> {
    private final HttpClient client;

    public EncryptedUrlLoader(HttpClient client) {
        this.client = client;
    }

    /**
     * width and height play no part; a new fetcher is made on each call.
     */
    @Nullable
    @Override
    public LoadEntry<InputStream> buildLoadData(@NonNull ImageUrl model,
                                                               int width, int height,
                                                               @NonNull LoadOptions options
    ) {
        return new LoadEntry<>(model, new EncryptedStreamFetcher(client, model, options));
    }

    @Override
    public boolean handles(@NonNull ImageUrl model) {
        return true;
    }

    /**
     * Factory for {@link EncryptedUrlLoader}s.
     */
    public static class Factory implements ResourceLoaderFactory<ImageUrl, InputStream> {

        private final HttpClient client;

        private static volatile HttpClient sharedClient;

        /**
         * Every Factory made without a client shares the one client from defaultClient().
         */
        public Factory() {
            this(defaultClient());
        }

        /**
         * Double-checked lazy init. The volatile field lets other threads see the fully built
         * client, and the lock ensures it is built at most once.
         */
        public static HttpClient defaultClient() {
            if (sharedClient == null) {
                synchronized (Factory.class) {
                    if (sharedClient == null) {
                        sharedClient = new HttpClient.HttpClientBuilder()
                                .retryOnConnectionFailure(true)
                                .sslSocketFactory(HttpClientProvider.sslSocketFactory(), new AppTrustManager())
                                .hostnameVerifier(HttpClientProvider.hostnameVerifier()).build();
                    }
                }
            }
            return sharedClient;
        }

        /**
         * A client passed in here is used instead of the shared one.
         */
        public Factory(HttpClient client) {
            this.client = client;
        }

        @NonNull
        @Override
        public ResourceLoader<ImageUrl, InputStream> build(@NonNull MultiLoaderFactory multiFactory) {
            return new EncryptedUrlLoader(client);
        }
    }
}
