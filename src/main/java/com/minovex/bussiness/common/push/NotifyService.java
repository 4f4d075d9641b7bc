/*
 * Handles push intents one at a time on the IntentService worker thread by passing the action and
 * extras to PushHelper.handle. On Android O and later it also puts itself in the foreground with a
 * notification on its own channel, in onCreate and again on every start, and leaves the foreground
 * state in onDestroy.
 */
package com.minovex.bussiness.common.push;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import app.push2.PushHelper;

import happy.paint.coloring.color.number.R;

public class NotifyService extends IntentService {

    public NotifyService() {
        super("NotifyService");
    }

    //Notification ID cannot be 0.
    private void startForegroundNotification() {
        // Before Android O there are no channels and the service runs without going foreground.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        String NOTIFICATION_CHANNEL_ID = "notifyService";
        String channelName = "NotifyService";
        NotificationChannel chan = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // Creating a channel that already exists does not make a second one, so repeating this
            // on every start leaves a single channel.
            manager.createNotificationChannel(chan);
        }
        Notification notification = new Notification.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentText("Paint By Number PLUS")
                .setSmallIcon(R.drawable.ic_notify)
                .build();
        try {
            // A failure here is only printed, so the intent is still handled.
            startForeground(2, notification);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        startForegroundNotification();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        {
            super.onDestroy();
            try {
                // true removes foreground state and the notification.
                stopForeground(true);
            } catch (Exception ignore) {
            }
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or one without an action is dropped before reaching PushHelper.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        PushHelper.handle(this, intent.getExtras(), intent.getAction());
    }
}
