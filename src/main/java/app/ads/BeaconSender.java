package app.ads;

import androidx.annotation.NonNull;

import com.almevia.msp.api.MSPAd;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import yx.b0_2;
import yx.d0_2;
import yx.e_2;
import yx.f_2;
import yx.z_2;

/**
 * Process-wide singleton. Holder is loaded, and the instance built, on the first getInstance call;
 * JVM class initialization makes that one-time.
 */
public class BeaconSender {
   private z_2 httpClient;
   private f_2 closingCallback;

   private f_2 getCallback() {
      if (this.closingCallback == null) {
         // One shared callback, created on first use. Failures are dropped. Each response is
         // closed at once and its body never read.
         this.closingCallback = new f_2() {
            @Override
            public void onFailure(@NonNull e_2 call, @NonNull IOException exception) {
            }

            @Override
            public void onResponse(@NonNull e_2 call, @NonNull d0_2 response) throws IOException {
               response.close();
            }
         };
      }

      return this.closingCallback;
   }

   /**
    * Only a String with a non-whitespace character passes. Null and non-String values are
    * rejected, so String.valueOf below always receives a String.
    */
   private boolean isNotBlank(Object beconTag) {
      if (beconTag instanceof String) {
         String text = (String)beconTag;
         return !text.trim().isEmpty();
      } else {
         return false;
      }
   }

   private void fireUrl(String url) {
      // Any Throwable from building or enqueuing the request is swallowed, so callers never see
      // one.
      try {
         if (url != null && !url.isEmpty()) {
            b0_2 request = (new b0_2.a_2()).s(url).b();
            z_2 client = this.getClient();
            e_2 call = client.b(request);
            call.d(this.getCallback());
         }
      } catch (Throwable ignored) {
      }

   }

   public z_2 getClient() {
      if (this.httpClient == null) {
         this.httpClient = (new z_2.a_2()).R(true).f(30L, TimeUnit.SECONDS).Q(30L, TimeUnit.SECONDS).j0(30L, TimeUnit.SECONDS).c();
      }

      return this.httpClient;
   }

   public void fireBillingUrl(MSPAd ad) {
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
      private static final BeaconSender instance = new BeaconSender();

      private Holder() {
      }
   }
}
