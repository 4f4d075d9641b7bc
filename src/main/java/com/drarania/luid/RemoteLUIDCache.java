/*
 * Obtains a LUID by collecting device identifiers, encrypting them and posting them to a server.
 * getUID gathers the Android ID or IMEI/device ID, the IMSI and an advertising ID, then passes
 * them to requestLUIDFromServer. That method adds the stored UUID and current LUID, serializes
 * everything to JSON with Gson, RSA-encrypts it in chunks and POSTs the result as text. The
 * OkHttpClient is either supplied by the caller or built once in the constructor with fixed
 * headers, logging and timeouts.
 */
package com.drarania.luid;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.minovex.abtest.business.remote.https.HttpsFixUtil;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class RemoteLUIDCache implements LUIDCache {
    private static final String DEBUG_MATRIX_URL = "https://debug.luid-server.example";
    private static final String RELEASE_MATRIX_URL = "https://luid-server.example";
    /**
     * Base64 X.509 RSA public keys; the debug flag picks which key and which base URL a request
     * uses.
     */
    private static final String RELEASE_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAv/6dabUkVruyNBuOz++f\n" +
            "XlzzAr07hkxmp3TrggGuczyEym7I4wNhHQLX6r0umoD98Z1sOlb0gh2tp7kX0lV2\n" +
            "8YYK26wAahyBN4CblbQyaAuPTMxj52QdXcfm2RUMG85NV6Uq8t2M36/Mwqpgnbek\n" +
            "ScHWK9/WsR52nCHREEevjeMf3fT8O3UBlsirpKEyGKXhqjVUfhcbMip+9hyfkqIQ\n" +
            "sFtfqoF+hSp5dgIZYipJWtOR9ebNyhkB76Sow9i1GdE4wp7Kea+6T0DnNv74Cm9h\n" +
            "xypvoUMjSh4Y2SYqmTgpvnzLuuL61EggflBr/gpxmg7o4ZkCxdR637wH5b7ohCMe\n" +
            "TwIDAQAB";
    private static final String DEBUG_PUBLIC_KEY = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAoMUv1ngzCqCZrvfKxlUy\n" +
            "3KTf4ljqtPL2fZaeSkWZk7Nzon6xsQYN6viljCFtpB0OGYV3AcKh4bRAXAezYViV\n" +
            "BF0DqPvm5PwemocFLxe5DRoZKNkFx5GohJRvkUPLgPJTyFR+jLNDtfuVu9sqejjz\n" +
            "JIOv0MAifDAtYSuVzOfIRvEXs7lFLb+HdNWX3OA3VWxtXJnfNwxPmfbx35ofKR6s\n" +
            "xY8/kQaHScjo3H8aT3Xdqg/YzpWCR53BOPmy6sKMPCJvNRfURmN4oduKENNIbZiR\n" +
            "V8PwZG+Xc4b88A12yEJ/CBalE4uJc72GsWYLZJXmjrNAHSI/wKUuCKpRZQXNTSt7\n" +
            "wwIDAQAB\n";
    private Context context;
    private boolean debug;
    private String localUuid;
    private OkHttpClient okHttpClient;
    /**
     * Previous LUID sent in the request's LUID field; stays null until setCurrentLuid is called.
     */
    private String currentLuid;

    /**
     * The identifier and appId arguments are only used to build headers when no client is passed
     * in; a supplied client is used unchanged.
     */
    public RemoteLUIDCache(Context context, OkHttpClient okHttpClient, String oldDeviceId, String oldIMSI, int appId, String uuid, boolean debug) {
        this.context = context;
        this.debug = debug;
        this.localUuid = uuid;
        this.okHttpClient = okHttpClient != null ? okHttpClient : createHttpClient(oldDeviceId, oldIMSI, appId, debug);
    }

    private static OkHttpClient createHttpClient(String oldDeviceId, String oldIMSI, int appId, boolean debug) {
        OkHttpClient.Builder builder = HttpsFixUtil.getFixHttpsBuilder();
        // The header map is created once here and captured by the interceptor, so every request
        // from this client carries the same values.
        Map<String, String> request = MinovexCommonHttpHeaderFactory.create(oldDeviceId, oldIMSI, appId);
        final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor()
                .setLevel(HttpLoggingInterceptor.Level.NONE);
        if (debug) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }
        // The header interceptor is added before the logging one, so logged requests already
        // include these headers; at BODY level, debug builds log full request and response bodies.
        builder.addInterceptor(initHeaderInterceptor(request))
                .addInterceptor(loggingInterceptor).retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .hostnameVerifier(getHostnameVerifier());

        return builder.build();
    }

    /**
     * Returns the server's LUID, or null on a non-2xx status, an unparsable or not-ok response, a
     * missing data object, or any exception inside the try block. execute() is synchronous, so
     * this blocks the calling thread.
     */
    private String requestLUIDFromServer(String deviceId, String imsi, String gaid, OkHttpClient okHttpClient, boolean debug) {

        LUIDRequestEntity luidBody = new LUIDRequestEntity();
        luidBody.DEVICEID = deviceId;
        luidBody.IMSI = imsi;
        luidBody.GAID = gaid;
        luidBody.UUID = localUuid;
        luidBody.LUID = currentLuid;
        LUIDLog.log("发起网络请求: gaid:" + gaid + " IMSI:" + imsi + " deviceId:" + deviceId + " uuid:" + localUuid + " luid:" + currentLuid);
        Response response = null;
        try {
            String str = new Gson().toJson(luidBody);
            if (debug) {
                // the debug text is built but not written anywhere
                new StringBuilder().append("request json:").append(str);
            }


            String publicKeyContent = debug ? DEBUG_PUBLIC_KEY : RELEASE_PUBLIC_KEY;
            // 创建公钥对象
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(Base64.decode(publicKeyContent, Base64.DEFAULT));
            PublicKey publicKey = keyFactory.generatePublic(keySpec);

            // 初始化加密器
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding"); // 使用 OAEPPadding 填充
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);


            // Splits the JSON into 150-character chunks: a 320-character string gives [0,150),
            // [150,300) and [300,320), a 300-character string gives exactly two, and an empty
            // string still yields one empty chunk, so arr is never empty.
            List<String> arr = new ArrayList<>();
            int size = 150;
            int tempSize = 0;
            int length = str.length();
            while (tempSize + size < length) {
                arr.add(str.substring(tempSize, tempSize + size));
                tempSize += size;
            }
            arr.add(str.substring(tempSize, length));

            // Each chunk is encrypted separately with the same initialized cipher, which doFinal
            // returns to its initialized state, then Base64-encoded and followed by a comma.
            StringBuilder signBuilder = new StringBuilder();
            for (String data : arr) {
                // 加密数据
                LUIDLog.log("sign:" + data);
                byte[] encryptedData = cipher.doFinal(data.getBytes());
                signBuilder.append(Base64.encodeToString(encryptedData, Base64.DEFAULT)).append(",");
            }
            // Drops the trailing comma; the builder is never empty here because arr always holds
            // at least one chunk.
            String dataStr = signBuilder.deleteCharAt(signBuilder.length() -
                    1).toString();

            RequestBody requestBody = RequestBody.create(MediaType.parse("text/plain"), dataStr);

            // The luid.server system property, when set, replaces the debug or release base URL;
            // /luid is appended either way.
            Request request = new Request.Builder()
                    .post(requestBody).url(System.getProperty("luid.server", debug ? DEBUG_MATRIX_URL : RELEASE_MATRIX_URL)
                            + "/luid")
                    .build();
            response = okHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                return null;
            }
            String body = response.body().string();

            LUIDResponseEntity responseEntity = new Gson().fromJson(body,
                    LUIDResponseEntity.class);
            if (responseEntity == null || !responseEntity.isOk()) {
                return null;
            } else {
                return responseEntity.data != null ? responseEntity.data.luid : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Closing in finally releases the response on every return path, including the early
            // null returns.
            if (response != null) {
                response.close();
            }
        }

    }


    @Override
    public String getUID() {
        // Device ID preference: on API 26+ the Android ID, then the IMEI (API 26+ only), then
        // getDeviceId; an exception keeps whatever value was found before it.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            deviceId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }

        if (TextUtils.isEmpty(deviceId)) {
            try {
                deviceId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? telephonyManager.getImei() : null;
                if (TextUtils.isEmpty(deviceId)) {
                    deviceId = telephonyManager.getDeviceId();
                }
            } catch (Exception e) {
                // identifiers may be unavailable, e.g. without permission
            }
        }

        String imsi = null;
        try {
            imsi = telephonyManager.getSubscriberId();
        } catch (Exception e) {
            // identifiers may be unavailable, e.g. without permission
        }
        // If the advertising ID lookup throws, the request is made once more with a null ad ID;
        // requestLUIDFromServer catches exceptions inside its try and returns null, so those
        // normally do not reach this catch.
        try {
            String googleAdId = AdvertisingIdClient.getGoogleAdId(context);
            return requestLUIDFromServer(deviceId, imsi, googleAdId, okHttpClient, debug);
        } catch (Exception e) {
            if (debug) {
                e.printStackTrace();
            }
            return requestLUIDFromServer(deviceId, imsi, null, okHttpClient, debug);
        }
    }


    @Override
    public void saveUID(String luid) {

    }


    /**
     * Delegates every hostname check to HttpsURLConnection's default verifier, looked up on each
     * call.
     */
    private static HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String s, SSLSession sslSession) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
            }
        };
    }

    /**
     * addHeader appends rather than replaces, so a header the request already has would be sent
     * with both values.
     */
    private static Interceptor initHeaderInterceptor(final Map<String, String> requestHeader) {
        return chain -> {
            Request request = chain.request();
            Request.Builder requestBuilder = request.newBuilder();
            Iterator<Map.Entry<String, String>> iterator = requestHeader.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                requestBuilder.addHeader(entry.getKey(), entry.getValue());
            }
            return chain.proceed(requestBuilder.build());
        };
    }

    /**
     * Sets the LUID sent with the next server request.
     */
    public void setCurrentLuid(String luid) {
        this.currentLuid = luid;
    }
}
