/*
 * init must run before any other call, because alarms and intents are built from the application
 * context it stores. The row id links every part: it is the alarm's request code and the intent
 * extra, so fire finds the row again by that id. prepare only moves overdue endless repeats
 * forward; refresh then arms alarms for whatever getRepeatablePushes returns.
 */
package pushstore;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.minovex.push.local.data.db.NotificationContentEntity;
import com.minovex.push.local.data.db.PushDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import push.dao.PushDao;
import push.dao.PushRecord;
import push.local.LocalPushManager;
import pushdata.LocalPushData;

/**
 * Keeps the local pushes in the push database and sets an alarm for each; when one goes off,
 * LocalPushReceiver hands it to the "local" display. A repeating push then moves on by its
 * interval, a one-shot push is marked done.
 */
public class LocalPushStore {

    private static final LocalPushStore instance = new LocalPushStore();

    private Context context;

    public static LocalPushStore getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    private PushDao dao() {
        return PushDatabase.getInstance().pushDao();
    }

    /** Moves endlessly repeating pushes whose time has passed on to their next time. */
    public void prepare() {
        long now = System.currentTimeMillis();
        for (PushRecord record : dao().getInfiniteRepeatPushes()) {
            // Without the repeatTime check, the division below would divide by zero.
            if (record.getPushTime() < now && record.getRepeatTime() > 0) {
                // The time jumps past now in one step. With pushTime 1000, repeatTime 300 and now
                // 1700, steps = 700/300 + 1 = 3, so the new time is 1900.
                long steps = (now - record.getPushTime()) / record.getRepeatTime() + 1;
                record.setPushTime(record.getPushTime() + steps * record.getRepeatTime());
                dao().insertPush(record);
            }
        }
    }

    /** Sets the alarms of all pending pushes again (alarms do not survive a reboot). */
    public void refresh() {
        for (PushRecord record : dao().getRepeatablePushes()) {
            schedule(record);
        }
    }

    public void add(LocalPushData data) {
        List<String> contentIds = new ArrayList<>();
        if (data.getContents() != null) {
            contentIds.addAll(data.getContents().keySet());
            dao().insertContents(new ArrayList<>(data.getContents().values()));
        }
        PushRecord record = new PushRecord();
        record.setCreateTime(System.currentTimeMillis());
        record.setPushTime(data.getPushTime());
        record.setEventId(data.getPushId());
        // fire and toData both read -1 as an endless repeat.
        record.setRepeatCount(data.isRepeat() ? -1 : 1);
        record.setRepeatTime(data.getInterval());
        record.setContents(contentIds);
        record.setExtension(data.getExtras());
        // The id is set before schedule runs, because the alarm's request code and extra come from
        // it.
        record.setId((int) dao().insertPush(record));
        schedule(record);
    }

    public void removeByTag(String tag) {
        for (PushRecord record : PushDatabase.getInstance().deleteByEventId(tag)) {
            // An equal PendingIntent, matched by request code and receiver, cancels the alarm of
            // each deleted row.
            alarmManager().cancel(pendingIntent(record.getId()));
        }
    }

    /** The alarm of push record id went off. */
    void fire(Context context, int id) {
        PushRecord record = dao().getPushById(id);
        // A finished record is skipped, and so is a row that was deleted before its alarm went
        // off.
        if (record == null || record.getStatus() == 1) {
            return;
        }
        LocalPushManager.getInstance().show(context, "local", toData(record));
        if (record.getRepeatCount() == -1 && record.getRepeatTime() > 0) {
            // The next time counts from the scheduled time, not from now, so a late alarm does not
            // shift the series.
            record.setPushTime(record.getPushTime() + record.getRepeatTime());
            dao().insertPush(record);
            schedule(record);
        } else {
            // Every other case, including a repeating push with no interval, fires once and is
            // then closed.
            record.setRepeatCount(0);
            record.setStatus(1);
            dao().insertPush(record);
        }
    }

    private LocalPushData toData(PushRecord record) {
        Map<String, NotificationContentEntity> contents = new HashMap<>();
        if (record.getContents() != null) {
            for (String contentId : record.getContents()) {
                NotificationContentEntity content = dao().getContentById(contentId);
                // Content ids whose row is gone are dropped, so a push can show with fewer texts
                // or with none.
                if (content != null) {
                    contents.put(contentId, content);
                }
            }
        }
        return new LocalPushData.Builder()
                .setPushId(record.getEventId())
                .setPushTime(record.getPushTime())
                .setInterval(record.getRepeatTime())
                .setRepeat(record.getRepeatCount() == -1)
                .setContents(contents)
                .setExtras(record.getExtension())
                .build();
    }

    private void schedule(PushRecord record) {
        // setAndAllowWhileIdle can fire during Doze but may arrive late; RTC_WAKEUP wakes the
        // device at that wall-clock time.
        alarmManager().setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, record.getPushTime(), pendingIntent(record.getId()));
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent pendingIntent(int id) {
        Intent intent = new Intent(context, LocalPushReceiver.class).putExtra(LocalPushReceiver.EXTRA_ID, id);
        // FLAG_UPDATE_CURRENT replaces the extras of a pending intent that has the same request
        // code.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
