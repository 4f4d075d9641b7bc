/*
 * Sends fire-and-forget GET requests to the billing and notify URLs stored in an ad's info map,
 * never reading the result. One instance, created through the holder class, builds one
 * OkHttpClient and one callback on first use and reuses them for every request.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.almevia.msp.api.MSPAd;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class BeaconSender {
   private OkHttpClient httpClient;
   private Callback closingCallback;

   private Callback getCallback() {
      if (this.closingCallback == null) {
         // Failures are dropped; closing the response in onResponse releases its connection back
         // to the client.
         this.closingCallback = new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException exception) {
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
               response.close();
            }
         };
      }

      return this.closingCallback;
   }

   private boolean isNotBlank(Object beconTag) {
      if (beconTag instanceof String) {
         String text = (String)beconTag;
         // Only a String with at least one non-whitespace character passes, so "  " and non-String
         // values give false.
         return !text.trim().isEmpty();
      } else {
         return false;
      }
   }

   private void fireUrl(String url) {
      try {
         if (url != null && !url.isEmpty()) {
            // Request.Builder defaults to GET; a malformed URL makes url() throw, and the catch
            // below swallows it.
            Request request = (new Request.Builder()).url(url).build();
            OkHttpClient client = this.getClient();
            Call call = client.newCall(request);
            call.enqueue(this.getCallback());
         }
      } catch (Throwable ignored) {
      }

   }

   public OkHttpClient getClient() {
      if (this.httpClient == null) {
         // Connect, read and write each get a 30-second timeout, and failed connections are
         // retried.
         this.httpClient = (new OkHttpClient.Builder()).retryOnConnectionFailure(true).connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS).writeTimeout(30L, TimeUnit.SECONDS).build();
      }

      return this.httpClient;
   }

   public void fireBillingUrl(MSPAd ad) {
      // ad and its info map must be non-null, since this read sits outside any try.
      Object burl =  ad.getAdInfo().get("burl");

      if (this.isNotBlank(burl)) {
         this.fireUrl(String.valueOf(burl));
      }

   }

   public void fireNotifyUrl(MSPAd ad) {

      Object nurl =  ad.getAdInfo().get("nurl");
      if (this.isNotBlank(nurl)) {
         this.fireUrl(String.valueOf(nurl));
      }

   }

   private BeaconSender() {
   }

   public static BeaconSender getInstance() {
      return Holder.instance;
   }

   private static class Holder {
      /**
       * The JVM initializes Holder on the first getInstance call, so the instance is created once
       * and only when first asked for.
       */
      private static final BeaconSender instance = new BeaconSender();

      private Holder() {
      }
   }
}
