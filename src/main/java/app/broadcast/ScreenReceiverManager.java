/*
 * Routes receiver registrations by filter. Filters with a screen-on or screen-off action are kept
 * in two maps keyed by the receiver's identity hash and served by one shared screenReceiver
 * registered with the application. All other filters go straight to the application inside a
 * ReceiverWrapper. On a screen event, screenReceiver posts a dispatch to the main looper that
 * calls each stored receiver for that action in turn. The shared receiver is unregistered once
 * both maps empty or ten minutes after scheduleUnregister, and re-registered by cancelUnregister
 * or onAppForeground.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.minovex.App;

import logging.AppLogger;
import app.core.MainApplication;

import java.util.ArrayList;
import java.util.List;

public enum ScreenReceiverManager {
   INSTANCE;

   boolean enabled = true;
   boolean foreground = true;
   /**
    * Tracks whether screenReceiver is currently registered with the application, so
    * updateScreenReceiver acts only on a real change.
    */
   boolean registered;
   Handler handler;
   Runnable unregisterTask;
   SparseArray<BroadcastReceiver> screenOnReceivers = new SparseArray<>();
   SparseArray<BroadcastReceiver> screenOffReceivers = new SparseArray<>();
   /**
    * Registered once for both actions; it only picks the matching map and hands the work to
    * dispatchScreenEvent.
    */
   BroadcastReceiver screenReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {

         if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            ScreenReceiverManager.this.dispatchScreenEvent(context, intent, ScreenReceiverManager.this.screenOnReceivers, "SCREEN_ON");
         } else if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            ScreenReceiverManager.this.dispatchScreenEvent(context, intent, ScreenReceiverManager.this.screenOffReceivers, "SCREEN_OFF");
         }

      }
   };

   private static void dispatchToReceivers(SparseArray<BroadcastReceiver> receivers, Context context, Intent intent, String action) {
      int receiverSize = receivers.size();
      if (receiverSize == 0) {
      } else {
         // Copies the map into a list first, so receivers that register or unregister from inside
         // onReceive change the map, not the list being walked.
         List receiverList = new ArrayList(receiverSize);

         for (int i = 0; i < receiverSize; i++) {
            if (i >= receivers.size()) {
               break;
            }
            receiverList.add(receivers.valueAt(i));
         }

         int listsize = receiverList.size();

         for (int i = 0; i < receiverSize; i++) {

            if (i >= listsize) {
               break;
            }
            BroadcastReceiver receiver = (BroadcastReceiver) receiverList.get(i);
            if (receiver != null) {
               long start = System.currentTimeMillis();

               try {
                  // An Exception from one receiver is logged and recorded, and the loop moves on
                  // to the next; Errors are not caught.
                  receiver.onReceive(context, intent);
               } catch (Exception e) {
                  AppLogger.error("[broadcast] Exception in " + receiver.getClass().getName()
                          + " onReceive: " +
                          e.getMessage());
                  FirebaseCrashlytics.getInstance().recordException(e);
               }

               long cost = System.currentTimeMillis() - start;
               // Calls over 5000 ms also leave a Crashlytics log line naming the receiver; every
               // call's time is logged below.
               if (cost > 5000) {
                  FirebaseCrashlytics.getInstance().log("Execute " + action + " too long: " +
                          receiver.getClass().getName());
               }

               AppLogger.warn(null, "[broadcast] " + receiver.getClass().getName()

                       + " execute " + action
                       + " time: " + cost);


            }
         }

      }
   }

   private void updateScreenReceiver(MainApplication application, boolean registerReceiver) {

      if (registerReceiver) {
         if (!registered) {
            // The flag flips before the platform call, and a repeated request in the same
            // direction does nothing.
            registered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            registerReceiver(application, screenReceiver, filter);

         }
      } else if (registered) {
         registered = false;
         unregisterReceiver(application, screenReceiver);

      }

   }

   /**
    * Always returns null. The shared receiver is registered here only while foreground is set. The
    * receiver goes into each map whose action the filter holds, so a filter with both actions puts
    * it in both.
    */
   private Intent registerScreenReceiver(App app, BroadcastReceiver receiver, IntentFilter filter) {

      try {
         if (foreground) {
            this.updateScreenReceiver(app, true);
         }

         int hash = System.identityHashCode(receiver);
         if (filter.hasAction(Intent.ACTION_SCREEN_ON)) {

            this.screenOnReceivers.put(hash, receiver);
            AppLogger.warn(null, "[broadcast] SCREEN_ON registerReceiver: " + receiver.getClass().getName() + ", total: " + this.screenOnReceivers.size());

         }

         if (filter.hasAction(Intent.ACTION_SCREEN_OFF)) {
            this.screenOffReceivers.put(hash, receiver);
            AppLogger.warn(null, "[broadcast] SCREEN_OFF registerReceiver: " + receiver.getClass().getName() + ", total: " + this.screenOffReceivers.size());
         }
      } catch (Exception ex) {
         ex.printStackTrace();

      }

      return null;
   }

   Handler getHandler() {
      if (this.handler == null) {
         this.handler = new Handler(Looper.getMainLooper());
      }

      return this.handler;
   }

   public void onAppForeground() {
      if (this.foreground && !this.registered) {
         // Registration happens in a later main-looper message, not during this call.
         this.getHandler().post(() -> {
            enableScreenReceiver();
         });
      }

   }

   public void scheduleUnregister() {
      if (this.enabled) {
         if (this.registered) {
            if (this.unregisterTask == null) {
               this.unregisterTask = () -> {
                  disableScreenReceiver();
               };

            }

            // Unregisters the shared receiver 600000 ms (ten minutes) later. Calling again before
            // then posts the same task once more, and cancelUnregister's removeCallbacks clears
            // every pending post.
            this.getHandler().postDelayed(this.unregisterTask, 600000L);

         }
      }
   }

   public void cancelUnregister() {
      if (this.enabled) {
         // unregisterTask stays set after it runs, so after the timed unregister this branch also
         // re-registers the shared receiver.
         if (this.unregisterTask != null) {
            this.getHandler().removeCallbacks(this.unregisterTask);
            this.unregisterTask = null;
            if (!this.registered) {
               this.updateScreenReceiver(MainApplication.getInstance(), true);
            }

         }
      }
   }

   public Intent registerReceiver(MainApplication application, BroadcastReceiver receiver, IntentFilter filter) {
      return application.registerReceiver(new ReceiverWrapper(receiver), filter);
   }

   public Intent registerReceiverWithFlags(MainApplication application, BroadcastReceiver receiver, IntentFilter filter, int flags) {
      return application.registerReceiver(new ReceiverWrapper(receiver), filter, flags);
   }

   public void unregisterReceiver(MainApplication application, BroadcastReceiver receiver) {
      application.unregisterReceiver(new ReceiverWrapper(receiver));

   }

   public Intent registerReceiverCompat(App app, BroadcastReceiver receiver, IntentFilter filter) {
      return !filter.hasAction(Intent.ACTION_SCREEN_OFF) && !filter.hasAction(Intent.ACTION_SCREEN_ON) ? this.registerReceiver(app, receiver, filter) : this.registerScreenReceiver(app, receiver, filter);
   }

   public Intent registerReceiverCompatWithFlags(App app, BroadcastReceiver receiver, IntentFilter filter, int flags) {
      // flags reach the application only for non-screen filters; screen filters drop them.
      return !filter.hasAction(Intent.ACTION_SCREEN_OFF) && !filter.hasAction(Intent.ACTION_SCREEN_ON) ? this.registerReceiverWithFlags(app, receiver, filter, flags) : this.registerScreenReceiver(app, receiver, filter);
   }

   public void unregisterReceiverCompat(App app, BroadcastReceiver receiver) {

      try {

         int hash = System.identityHashCode(receiver);
         boolean unregister = false;
         // A receiver found in neither map is treated as a direct registration and unregistered
         // from the application; any exception from that is swallowed.
         if (this.screenOnReceivers.indexOfKey(hash) >= 0 && this.screenOnReceivers.get(hash) != null) {
            this.screenOnReceivers.remove(hash);
            AppLogger.warn(null, "[broadcast] SCREEN_ON unregisterReceiver: " + receiver.getClass().getName() + ", total: " + this.screenOnReceivers.size());
            unregister = true;
         }
         if (this.screenOffReceivers.indexOfKey(hash) >= 0 && this.screenOffReceivers.get(hash) != null) {
            this.screenOffReceivers.remove(hash);
            AppLogger.warn(null, "[broadcast] SCREEN_OFF unregisterReceiver: " + receiver.getClass().getName() + ", total: " + this.screenOffReceivers.size());
            unregister = true;
         }

         if (!unregister) {
            this.unregisterReceiver(app, receiver);

         }

         // Runs after every removal, screen or not: with both maps empty, the shared receiver is
         // unregistered if it was registered.
         if (this.screenOnReceivers.size() == 0 && this.screenOffReceivers.size() == 0) {
            this.updateScreenReceiver(app, false);
         }
      } catch (Exception ignored) {
      }

   }

   private void enableScreenReceiver() {
      this.updateScreenReceiver(MainApplication.getInstance(), true);
   }

   private void disableScreenReceiver() {
      this.updateScreenReceiver(MainApplication.getInstance(), false);
   }

   private void dispatchScreenEvent(Context context, Intent intent, SparseArray<BroadcastReceiver> receivers, String action) {
      // Dispatch runs in a later main-looper message, not inside screenReceiver's onReceive.
      this.getHandler().post(() -> {
         dispatchToReceivers(receivers, context, intent, action);
      });
   }
}
