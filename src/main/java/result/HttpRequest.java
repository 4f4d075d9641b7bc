package result;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The auth SDK's blocking POST of a JSON body to its server. The answer comes back as an
 * OperationResult: the status code, the body, and in detail the cookie the server sets.
 */
public class HttpRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;

    private HttpRequest(Request request) {
        this.request = request;
    }

    /**
     * Never throws: a failed connection gives code -1 with the exception.
     */
    public OperationResult execute() {
        OperationResult result = new OperationResult();
        result.timestamp = System.currentTimeMillis();
        try (Response response = CLIENT.newCall(request).execute()) {
            result.code = response.code();
            result.result = response.body() == null ? null : response.body().string();
            result.errorMsg = response.message();
            result.detail = response.header("Set-Cookie");
        } catch (Exception e) {
            result.code = -1;
            result.errorMsg = String.valueOf(e);
            result.exception = e;
        }
        return result;
    }

    public static class Builder {
        private String url;
        private Map<String, String> headers;
        private String body = "{}";

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(String body) {
            this.body = body;
            return this;
        }

        public HttpRequest build() {
            Request.Builder builder = new Request.Builder().url(url)
                    .post(RequestBody.create(body, MediaType.get("application/json; charset=utf-8")));
            if (headers != null) {
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
            return new HttpRequest(builder.build());
        }
    }
}
