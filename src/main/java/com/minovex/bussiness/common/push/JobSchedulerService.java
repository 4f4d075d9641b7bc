/*
 * Keeps a daily reminder going: scheduleJob books a persisted job for the next 19:58 local time,
 * and when it runs onStartJob shows a notification through PushHelper and books the next one.
 * Every call uses job id 999, so a new schedule takes the place of any pending one.
 */
package com.minovex.bussiness.common.push;

import android.annotation.TargetApi;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import app.core.MainApplication;
import app.push2.PushHelper;
import com.minovex.bussiness.common.timestamp.UserTimestamp;

import java.util.Calendar;

@TargetApi(21)
public class JobSchedulerService extends JobService {

    public static void scheduleDaily(Context context) {
        scheduleJob(context, false);
    }

    private void notifyUser() {
        PushHelper.show(MainApplication.instance);
    }

    public static void scheduleJob(Context context, boolean now) {
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName jobService = new ComponentName(context.getPackageName(), JobSchedulerService.class.getName());
        JobInfo.Builder builder = new JobInfo.Builder(999, jobService)
                .setPersisted(true)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        long delay = millisUntilNextStart();
        if (delay < 0) {
            return;
        }
        // JobScheduler is given at least 15 minutes; at 19:50 the 8-minute gap is raised, so the
        // job runs no earlier than about 20:05.
        if (delay < 15 * 60 * 1000) {
            delay = 15 * 60 * 1000;
        }
        builder.setMinimumLatency(delay);
        try {
            jobScheduler.schedule(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static long millisUntilNextStart() {
        Calendar nextStartCalendar = Calendar.getInstance();
        nextStartCalendar.set(Calendar.HOUR_OF_DAY, 19);
        nextStartCalendar.set(Calendar.MINUTE, 58);
        nextStartCalendar.set(Calendar.SECOND, 0);
        Calendar now = Calendar.getInstance();
        // Once 19:58:00 has passed the target moves to tomorrow: at 20:10 the delay is about 23
        // hours 48 minutes.
        if (now.after(nextStartCalendar)) {
            nextStartCalendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        String message = "[qrs][notify] JobSchedulerService will start at " + UserTimestamp.INSTANCE.formatTime(nextStartCalendar.getTimeInMillis()) + ", now " + UserTimestamp.INSTANCE.formatTime(now.getTimeInMillis());
        return nextStartCalendar.getTimeInMillis() - now.getTimeInMillis();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        try {
            // Rescheduling follows the notification, so an exception from notifyUser, swallowed
            // below, also skips the next booking.
            notifyUser();
            scheduleJob(MainApplication.instance, true);
        } catch (Exception ignored) {

        }
        // All work ran synchronously, so false tells the system the job is already done.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;

    }
}
