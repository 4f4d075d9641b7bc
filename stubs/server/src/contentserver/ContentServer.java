package contentserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's content server (api.paintapp.example), which can't be had. A small HTTPS
 * server (JDK HttpServer) on this machine: it answers the app's endpoints from the data it ships
 * (stubs/server/data/content.json) and the request, in the JSON shapes the app's entities read,
 * and makes each paint's picture files (thumbnail, colored image, picture package) from the paint's
 * data. The app is pointed at it with the system property paintapp.server (see {@link #start()}).
 *
 * Other stand-in endpoints are added with {@link #route}; the paint endpoints live in {@link Paints}.
 */
public final class ContentServer {

    /** Answers one request: a JsonElement (sent as the "data" of the app's ResultData) or a {@link Reply}. */
    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request as the handlers see it. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> params = new LinkedHashMap<>();
        public final String body;
        private final HttpExchange exchange;

        Request(HttpExchange exchange, String body) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = exchange.getRequestURI().getPath();
            this.query = parseQuery(exchange.getRequestURI().getRawQuery());
            this.body = body;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String query(String name, String fallback) {
            String value = query.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public JsonElement json() {
            return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body);
        }
    }

    /** A raw answer: status, content type and bytes. */
    public static final class Reply {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Reply(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        /** An error in the app's envelope: {"status":{"code":status,"message":message}}. */
        public static Reply error(int status, String message) {
            JsonObject envelope = new JsonObject();
            envelope.add("status", statusObject(status, message));
            return new Reply(status, "application/json", envelope.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static final class Route {
        final String method;
        final Pattern pattern;
        final List<String> names;
        final Handler handler;

        Route(String method, Pattern pattern, List<String> names, Handler handler) {
            this.method = method;
            this.pattern = pattern;
            this.names = names;
            this.handler = handler;
        }
    }

    private static final String PASSWORD = "contentserver";
    private static volatile ContentServer running;

    private final List<Route> routes = new ArrayList<>();
    private final HttpsServer server;
    final JsonObject data;
    final Gson gson = new Gson();
    /** User data records per user (luid header), by record key. */
    final Map<String, Map<String, JsonObject>> userData = new ConcurrentHashMap<>();

    private ContentServer(HttpsServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /**
     * Starts the server once per process on a free port of 127.0.0.1 and points the app at it: the
     * system property paintapp.server (read by NetService and NetworkManager) gets its base url,
     * and the JVM trust store its self-made certificate. Later calls return the running server.
     */
    public static synchronized ContentServer start() throws Exception {
        if (running != null) {
            return running;
        }
        File keyStore = keyStore();
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.setExecutor(Executors.newFixedThreadPool(4));
        ContentServer content = new ContentServer(https, JsonParser.parseString(
                new String(Files.readAllBytes(dataFile("content.json").toPath()), StandardCharsets.UTF_8)).getAsJsonObject());
        https.createContext("/", content::dispatch);
        Scenes.register(content);
        Paints.register(content);
        Account.register(content);
        NovaAds.register(content);
        JourneyMaps.register(content);
        AbService.register(content);
        Luids.register(content);
        Msp.register(content);
        https.start();

        System.setProperty("javax.net.ssl.trustStore", keyStore.getAbsolutePath());
        System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // The first security provider under Robolectric (Conscrypt) trusts Android's roots only, not
        // the trust store above: plain HTTPS connections (Glide's loads of a URL string) trust this
        // certificate through the default socket factory.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("contentserver", store.getCertificate("contentserver"));
        TrustManagerFactory trust = TrustManagerFactory.getInstance("PKIX", "SunJSSE");
        trust.init(trusted);
        SSLContext client = SSLContext.getInstance("TLS");
        client.init(null, trust.getTrustManagers(), null);
        HttpsURLConnection.setDefaultSSLSocketFactory(client.getSocketFactory());
        System.setProperty("paintapp.server", content.baseUrl());
        System.setProperty("abservice.server", content.baseUrl());
        System.setProperty("luid.server", content.baseUrl());
        System.setProperty("msp.server", content.baseUrl() + "/msp");
        running = content;
        return content;
    }

    public String baseUrl() {
        return "https://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Adds an endpoint. Segments written {name} match one path segment and reach the handler as
     * request.params.get(name); the first matching route wins.
     */
    public void route(String method, String template, Handler handler) {
        List<String> names = new ArrayList<>();
        Matcher m = Pattern.compile("\\{(\\w+)}").matcher(template);
        StringBuffer regex = new StringBuffer();
        while (m.find()) {
            names.add(m.group(1));
            m.appendReplacement(regex, "([^/]+)");
        }
        m.appendTail(regex);
        routes.add(new Route(method, Pattern.compile(regex.toString()), names, handler));
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = new Request(exchange, new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
            reply = Reply.error(404, "no such endpoint: " + request.method + " " + request.path);
            for (Route route : routes) {
                Matcher m = route.pattern.matcher(request.path);
                if (route.method.equals(request.method) && m.matches()) {
                    for (int i = 0; i < route.names.size(); i++) {
                        request.params.put(route.names.get(i), URLDecoder.decode(m.group(i + 1), "UTF-8"));
                    }
                    reply = toReply(route.handler.handle(request));
                    break;
                }
            }
        } catch (Exception e) {
            reply = Reply.error(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.bytes.length == 0 ? -1 : reply.bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    /** JSON data goes into the envelope the app's ResultData reads. */
    private Reply toReply(Object answer) {
        if (answer instanceof Reply) {
            return (Reply) answer;
        }
        JsonObject envelope = new JsonObject();
        envelope.add("data", (JsonElement) answer);
        envelope.addProperty("server_time", System.currentTimeMillis() / 1000);
        envelope.add("status", statusObject(0, "ok"));
        return new Reply(200, "application/json", envelope.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject statusObject(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("code", code);
        status.addProperty("message", message);
        return status;
    }

    static Map<String, String> parseQuery(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null) {
            return query;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            try {
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException ignored) {
                // not reached: UTF-8 is always there
            }
        }
        return query;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /** stubs/server/data/name, found from the working directory (the project or one of its modules). */
    static File dataFile(String name) {
        for (File dir = new File(System.getProperty("user.dir")).getAbsoluteFile(); dir != null; dir = dir.getParentFile()) {
            File file = new File(dir, "stubs/server/data/" + name);
            if (file.exists()) {
                return file;
            }
        }
        throw new IllegalStateException("stubs/server/data/" + name + " not found above " + System.getProperty("user.dir"));
    }

    /** The server's key and self-signed certificate for 127.0.0.1, made once with the JDK's keytool. */
    private static File keyStore() throws Exception {
        File file = new File(System.getProperty("java.io.tmpdir"), "contentserver-127.0.0.1.p12");
        if (!file.exists()) {
            // made beside and moved in whole, so processes starting at once never read half a file
            File made = new File(file.getPath() + "." + ProcessHandle.current().pid());
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "contentserver", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
                    "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1,dns:localhost",
                    "-storetype", "PKCS12", "-keystore", made.getAbsolutePath(),
                    "-storepass", PASSWORD, "-keypass", PASSWORD).inheritIO().start();
            if (keytool.waitFor() != 0) {
                throw new IllegalStateException("keytool failed");
            }
            Files.move(made.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        }
        return file;
    }
}
