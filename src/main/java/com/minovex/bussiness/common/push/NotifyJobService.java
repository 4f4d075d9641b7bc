/*
 * Runs queued work off the main thread, passing each intent's action and extras to
 * PushHelper.handle and ignoring intents without an action.
 */
package com.minovex.bussiness.common.push;

import android.content.Intent;
import android.text.TextUtils;

import app.push2.PushHelper;

import androidx.core.app.JobIntentService;

public class NotifyJobService extends JobIntentService {
    @Override
    protected void onHandleWork(Intent intent) {
        if(TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        PushHelper.handle(this, intent.getExtras(), intent.getAction());
    }

}
