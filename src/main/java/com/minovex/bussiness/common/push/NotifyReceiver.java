/*
 * Passes each broadcast to PushHelper.handle with its notify_type extra as the type and all
 * extras, even when that extra is missing.
 */
package com.minovex.bussiness.common.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.push2.PushHelper;
import com.minovex.framework.RootApplication;

public class NotifyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String type = intent.getStringExtra("notify_type");
        // A null background flag counts as false.
        Boolean inBackground = RootApplication.inBackground;
        String message = "[tuv][notify] receive broadcast:" + type + ",app background: "
                + (inBackground == null ? false : inBackground.booleanValue());
        PushHelper.handle(context, intent.getExtras(), type);
    }
}
