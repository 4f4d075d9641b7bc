/*
 * Sends the tracker's requests with blocking OkHttp calls. Builder gathers the URL, query
 * parameters, headers and a text body, and build() turns them into a POST request. execute() runs
 * that request on the calling thread and returns the status code and body text.
 */
package http;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import me.ExceptionLogger;

/**
 * The tracker's blocking POST of a text body: headers as given, params as query parameters.
 */
public class HttpRequest {
    /**
     * One client is shared by every request, so connections are pooled. It waits up to 15 s to
     * connect and up to 30 s for each read or write.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    private final Request request;

    private HttpRequest(Request request) {
        this.request = request;
    }

    /**
     * Never throws: a failed connection gives code -1.
     */
    public HttpResponse execute() {
        // try-with-resources closes the response once its body has been read.
        try (Response response = CLIENT.newCall(request).execute()) {
            // The whole body is read into memory; a response with no body gives null text.
            return new HttpResponse(response.code(), response.body() == null ? null : response.body().string());
        } catch (IOException e) {
            ExceptionLogger.warn("HttpRequest", "request failed: " + e);
            return new HttpResponse(-1, null);
        }
    }

    public static class Builder {
        private String url;
        private Map<String, String> headers;
        private Map<String, String> params;
        /**
         * A request built without calling body() posts empty text.
         */
        private String body = "";

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder params(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            // A URL that HttpUrl cannot parse makes build() throw.
            HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Each parameter is percent-encoded and added after any query the URL already
                    // has.
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
            Request.Builder builder = new Request.Builder().url(urlBuilder.build())
                    .post(RequestBody.create(body, MediaType.get("text/plain; charset=utf-8")));
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    // header() replaces any earlier value with the same name.
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            return new HttpRequest(builder.build());
        }
    }
}
