/*
 * Keeps event, user and dynamic property snapshots in memory and in the database, each tagged with
 * the commit id that was current when it was written. Every public write captures its arguments
 * and goes through submit, which either queues the work until init has run or posts it to
 * TaskExecutor. init is itself posted there: it loads the stored state, moves CommitManager past
 * the stored ids and then drains the queue. The getters hand out the cache's own record lists, not
 * copies.
 */
package cache;

import android.content.Context;

import com.drarania.learningsanalyze.repository.database.Database;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.ToLongFunction;

import app.AppInfo;
import app.commit.CommitInfo;
import app.commit.EventPropertyRecord;
import app.commit.EventRecord;
import app.commit.UserPropertyRecord;
import app.storage.EventDao;
import core.SdkConfig;
import event.EventSender;
import upload.TaskExecutor;

/**
 * Records events and property changes under the current commit, one at a time on the upload task
 * thread. A commit is sent once it holds a batch of events; until then, and when sending fails,
 * it stays in the store. Work given before init waits and runs after it.
 */
public class EventCache {
    /**
     * CopyOnWriteArrayList lets other threads read these lists through the getters while the task
     * thread appends to them.
     */
    private final List<EventPropertyRecord> eventPropertyRecords = new CopyOnWriteArrayList<>();
    private final List<CommitInfo> dynamicPropertyRecords = new CopyOnWriteArrayList<>();
    private final List<UserPropertyRecord> userPropertyRecords = new CopyOnWriteArrayList<>();
    /**
     * Work submitted before init finished; guarded by its own monitor, together with the
     * initialized flag.
     */
    private final List<Runnable> pending = new ArrayList<>();
    /**
     * Current merged values: each set call mutates this object and stores its whole string form as
     * a new snapshot, so a record holds every key set so far, not only the latest change.
     */
    private JSONObject eventProperties = new JSONObject();
    private JSONObject userProperties = new JSONObject();
    /**
     * Null until init fills it from AppInfo's defaults; setDynamicProperty reaches it only after
     * that, because submit queues any earlier call.
     */
    private JSONObject dynamicProperties;
    private AppInfo appInfo;
    private boolean initialized;

    private static class Holder {
        private static final EventCache INSTANCE = new EventCache();
    }

    public static EventCache getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Loads the stored property snapshots, continues the commit ids after the stored ones, runs
     * the waiting work and sends what earlier runs left.
     */
    public void init(Context context) {
        TaskExecutor.getInstance().post(() -> {
            appInfo = new AppInfo(context);
            EventDao dao = Database.getInstance().eventDao();
            eventPropertyRecords.addAll(Arrays.asList(dao.getEventProperties()));
            dynamicPropertyRecords.addAll(Arrays.asList(dao.getDynamicProperties()));
            userPropertyRecords.addAll(Arrays.asList(dao.getUserProperties()));
            if (!eventPropertyRecords.isEmpty()) {
                // The last record the store returns becomes the starting state for further puts.
                eventProperties = eventPropertyRecords.get(eventPropertyRecords.size() - 1).getProperty();
            }
            if (!userPropertyRecords.isEmpty()) {
                userProperties = userPropertyRecords.get(userPropertyRecords.size() - 1).getProperty();
            }
            // Dynamic properties restart from the app defaults on each run instead of from the
            // stored snapshots.
            dynamicProperties = appInfo.getDefaultProperties();
            // The highest commit id across the four tables becomes the floor: with stored maxima
            // 3, 5, 2 and 4, the current commit becomes 6, unless CommitManager already holds a
            // higher id.
            CommitManager.getInstance().init(Math.max(Math.max(dao.getMaxEventCommitId(), dao.getMaxEventPropertyCommitId()),
                    Math.max(dao.getMaxDynamicPropertyCommitId(), dao.getMaxUserPropertyCommitId())));
            List<Runnable> waiting;
            // initialized flips under the same lock that submit checks, so no runnable can be
            // added to pending after the queue has been copied out.
            synchronized (pending) {
                initialized = true;
                waiting = new ArrayList<>(pending);
                pending.clear();
            }
            // Queued work runs inline on this thread, in submission order.
            for (Runnable runnable : waiting) {
                runnable.run();
            }
            // flush goes through submit, which now posts it instead of queuing it.
            flush();
        });
    }

    private void submit(Runnable runnable) {
        synchronized (pending) {
            if (!initialized) {
                pending.add(runnable);
                return;
            }
        }
        TaskExecutor.getInstance().post(runnable);
    }

    public AppInfo getAppInfo() {
        return appInfo;
    }

    public List<EventPropertyRecord> getEventPropertyRecords() {
        return eventPropertyRecords;
    }

    public List<CommitInfo> getDynamicPropertyRecords() {
        return dynamicPropertyRecords;
    }

    public List<UserPropertyRecord> getUserPropertyRecords() {
        return userPropertyRecords;
    }

    public void addEvent(String eventName, JSONObject params) {
        // The timestamp is taken at call time, so events logged before init keep the time they
        // actually happened.
        long timestamp = System.currentTimeMillis();
        submit(() -> {
            EventDao dao = Database.getInstance().eventDao();
            long commitId;
            // Reading the id and inserting under CommitManager.lock keeps increaseCommitId from
            // moving the commit in between, so the event lands in the commit it was read for.
            synchronized (CommitManager.lock) {
                commitId = CommitManager.getInstance().getCurrentCommitId();
                EventRecord record = new EventRecord();
                record.setCommitId(commitId);
                record.setEventId(UUID.randomUUID().toString());
                record.setTimestamp(timestamp);
                JSONObject data = new JSONObject();
                try {
                    data.put("event", eventName);
                    // A null params is stored as an empty object, giving data such as
                    // {"event":"open","params":{}}.
                    data.put("params", params == null ? new JSONObject() : params);
                } catch (JSONException ignored) {
                }
                record.setData(data.toString());
                dao.insertEvent(record);
            }
            // The count is taken after the lock is released. With a batch size of 50, the fiftieth
            // event of a commit triggers the upload of the newest commit.
            if (dao.countEvents(commitId) >= SdkConfig.getInstance().getBatchSize()) {
                EventSender.getInstance().uploadNewestEvents();
            }
        });
    }

    public void setEventProperty(String key, Object value) {
        submit(() -> {
            put(eventProperties, key, value);
            EventPropertyRecord record = new EventPropertyRecord(currentCommit(), eventProperties.toString(), System.currentTimeMillis());
            Database.getInstance().eventDao().insertEventProperty(record);
            replace(eventPropertyRecords, record, EventPropertyRecord::getCommitId);
        });
    }

    public void setUserProperty(String key, Object value) {
        submit(() -> {
            put(userProperties, key, value);
            UserPropertyRecord record = new UserPropertyRecord(currentCommit(), userProperties.toString(), System.currentTimeMillis());
            Database.getInstance().eventDao().insertUserProperty(record);
            replace(userPropertyRecords, record, UserPropertyRecord::getCommitId);
        });
    }

    /**
     * A public property sent with every commit from now on, beside the app's defaults.
     */
    public void setDynamicProperty(String key, Object value) {
        submit(() -> {
            put(dynamicProperties, key, value);
            CommitInfo record = new CommitInfo(currentCommit(), dynamicProperties.toString(), System.currentTimeMillis());
            Database.getInstance().eventDao().insertDynamicProperty(record);
            replace(dynamicPropertyRecords, record, CommitInfo::getCommitId);
        });
    }

    /**
     * Sends the oldest commit left by an earlier run and the oldest of this run.
     */
    public void flush() {
        // History is uploaded only when uploading is enabled, while uploadNewestEvents is called
        // either way.
        submit(() -> {
            EventSender sender = EventSender.getInstance();
            if (sender.isUploadEnabled()) {
                sender.uploadHistoryEvents();
            }
            sender.uploadNewestEvents();
        });
    }

    private static long currentCommit() {
        return CommitManager.getInstance().getCurrentCommitId();
    }

    /**
     * A JSONException from put is swallowed, and the change is simply not applied.
     */
    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    /**
     * One snapshot per commit, as in the store: a record of the commit already last is replaced.
     */
    private static <T> void replace(List<T> list, T record, ToLongFunction<T> commitOf) {
        // Only the tail is compared. With list commits [1, 2], a record of commit 2 replaces the
        // tail and one of commit 3 is appended.
        int last = list.size() - 1;
        if (last >= 0 && commitOf.applyAsLong(list.get(last)) == commitOf.applyAsLong(record)) {
            list.set(last, record);
        } else {
            list.add(record);
        }
    }
}
