/*
 * Uploads stored analytics events to the event endpoint, one commit id per round, on a
 * TaskExecutor thread. uploadHistoryEvents handles commits before the configured start commit id
 * and switches uploadEnabled off once none is left. uploadNewestEvents handles commits from that
 * id onward. Both choose the smallest matching commit id under CommitManager.lock, and move the
 * current commit id forward when the chosen one is current so that newer events go into a later
 * commit. After a 200 response, the posting thread waits up to five seconds while UploadThreads
 * deletes the sent rows.
 */
package event;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.TextUtils;

import com.drarania.learningsanalyze.repository.database.Database;

import core.EventStatsReporter;
import core.SdkConfig;

import app.AppInfo;

import network.NetworkUtil;

import cache.CommitManager;
import cache.EventCache;

import http.HttpRequest;
import http.HttpResponse;

import app.storage.EventDao;

import app.commit.CommitInfo;
import app.commit.EventPropertyRecord;
import app.commit.EventRecord;
import app.commit.UserPropertyRecord;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import upload.TaskExecutor;
import executor.UploadThreads;

import tools.BodyEncoder;
import me.ExceptionLogger;
import tools.FileLogger;
import tools.SignatureUtil;
import tools.StringCompressor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that uploads stored events one commit id per round. It picks a commit, builds a JSON
 * body from that commit's events plus the property snapshots valid at that commit, then
 * compresses, encodes and posts it. An HTTP 200 leads to that commit's rows being deleted; rows of
 * a commit that can never be sent (oversized, or no record converts) are deleted without posting.
 */
public class EventSender {
    /**
     * Guards the write of uploadEnabled in doUploadHistoryEvents. isUploadEnabled reads the flag
     * without taking it.
     */
    private static final Object LOCK = new Object();

    /**
     * Starts true and becomes false once a history scan finds no commit before the start id.
     * Nothing in this class sets it back to true.
     */
    private boolean uploadEnabled = true;

    /**
     * Cached only after a call to getHeaders that found AppInfo.
     */
    Map<String, String> headers;

    /**
     * Scans from the end of the list and takes the first record not after commitId. For example,
     * records stored with commit ids 3, 7 and 12, asked for commit 10, give the one at 7. With no
     * match, an empty object is returned.
     */
    private JSONObject getEventProperty(long commitId) {
        List<EventPropertyRecord> list = EventCache.getInstance().getEventPropertyRecords();
        EventPropertyRecord result = null;
        // newest record whose commitId is not after the given one
        if (list != null && !list.isEmpty()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                EventPropertyRecord item = list.get(i);
                if (item.getCommitId() <= commitId) {
                    result = item;
                    break;
                }
            }
        }
        return result == null ? new JSONObject() : result.getProperty();
    }

    /**
     * Without AppInfo this returns a fresh map holding only production-id and does not cache it,
     * so a later call builds the full set once AppInfo exists. The user-agent has the form
     * android/<release> <appName>/<appVersion>.
     */
    private Map<String, String> getHeaders() {
        if (headers != null) {
            return headers;
        }
        AppInfo appInfo = EventCache.getInstance().getAppInfo();
        if (appInfo == null) {
            Map<String, String> baseHeaders = new HashMap<>();
            baseHeaders.put("production-id", SdkConfig.getInstance().getProductionId());
            return baseHeaders;
        }
        headers = new HashMap<>();
        headers.put("production-id", SdkConfig.getInstance().getProductionId());
        headers.put("app-version", appInfo.getAppVersion());
        headers.put("user-agent", "android/" + Build.VERSION.RELEASE + " " + appInfo.getAppName() + "/" + appInfo.getAppVersion());
        return headers;
    }

    /**
     * Uses the same backward scan as getEventProperty, but the stored property is a string that is
     * parsed here. A parse failure gives an empty object. When nothing matches, it falls back to
     * AppInfo's default properties, or to an empty object if there is no AppInfo.
     */
    private JSONObject getDynamicProperties(long commitId) {
        List<CommitInfo> list = EventCache.getInstance().getDynamicPropertyRecords();
        CommitInfo result = null;
        if (list != null && !list.isEmpty()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                CommitInfo item = list.get(i);
                if (item.getCommitId() <= commitId) {
                    result = item;
                    break;
                }
            }
        }
        if (result == null) {
            ExceptionLogger.warn("EventSender", "Can not get dynamic properties.");
            if (EventCache.getInstance().getAppInfo() == null) {
                return new JSONObject();
            }
            return EventCache.getInstance().getAppInfo().getDefaultProperties();
        }

        try {
            return new JSONObject(result.getProperty());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /**
     * The signature covers the encoded body with the sign key appended. key_id travels alongside
     * it, and both are sent as request params rather than headers.
     */
    private Map<String, String> getSignatureHeaders(String body) {
        Map<String, String> headersSign = new HashMap<>();
        headersSign.put("signature", SignatureUtil.sign(body + SdkConfig.getInstance().getSignKey()));
        headersSign.put("key_id", SdkConfig.getInstance().getKeyId());
        return headersSign;
    }

    private JSONObject getUserProperty(long commitId) {
        List<UserPropertyRecord> list = EventCache.getInstance().getUserPropertyRecords();
        UserPropertyRecord result = null;
        if (list != null && !list.isEmpty()) {
            for (int i = list.size() - 1; i >= 0; i--) {
                UserPropertyRecord item = list.get(i);
                if (item.getCommitId() <= commitId) {
                    result = item;
                    break;
                }
            }
        }
        return result == null ? new JSONObject() : result.getProperty();
    }

    /**
     * Only a 200 response leads to row deletion, so other codes leave the commit stored for a
     * later round. The deletion runs on UploadThreads while this thread blocks for at most 5000
     * ms; on timeout it simply carries on.
     */
    private void awaitUploadResult(HttpResponse response, int eventCount) {
        if (ExceptionLogger.isDebug()) {
            ExceptionLogger.debug("EventSender", "upload result. commitId = " + response.commitId
                    + " response code = " + response.code);
        }
        if (response.code != 200) {
            return;
        }
        CountDownLatch latch = new CountDownLatch(1);
        UploadThreads.getInstance().execute(() -> checkLostEvents(response, eventCount, latch));
        try {
            latch.await(5000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * eventCount is the number of records that converted to JSON. Records skipped because toJson
     * returned null therefore also show up as a mismatch between deleted and counted rows.
     */
    private static void checkLostEvents(HttpResponse response, int eventCount, CountDownLatch latch) {
        EventDao eventDao = Database.getInstance().eventDao();
        int deleteCount = eventDao.deleteEvent(response.commitId);
        if (deleteCount != eventCount) {
            ExceptionLogger.warn("EventSender",
                    "Has lost events. num = " + (deleteCount - eventCount));
        }
        latch.countDown();
    }

    /**
     * Choosing the commit and advancing the current id both happen under CommitManager.lock, so
     * they are atomic with respect to other holders of that lock.
     */
    private void doUploadHistoryEvents() {
        // find min commit id
        final long commitId;
        synchronized (CommitManager.lock) {
            EventDao eventDao = Database.getInstance().eventDao();
            long id = 0;
            try {
                // If this query throws, id stays 0, which is handled like an empty table.
                id = eventDao.getMinCommitIdBefore(SdkConfig.getInstance().getStartCommitId());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            commitId = id;
            if (commitId <= 0) {
                synchronized (LOCK) {
                    ExceptionLogger.debug("EventSender", "has no events. stop upload history events.");
                    uploadEnabled = false;
                }
                return;
            }

            // Moves the current commit id on, so the commit being uploaded is no longer the
            // current one.
            if (commitId >= CommitManager.getInstance().getCurrentCommitId()) {
                ExceptionLogger.debug("EventSender", "upload commitId equals current commitId, " +
                        "current commitId increase.");
                CommitManager.getInstance().increaseCommitId();
            }
        }
        ExceptionLogger.debug("EventSender", "realUploadHistoryEvents. commitId = " + commitId);
        // The upload itself runs outside CommitManager.lock.
        uploadByCommitId(commitId);
    }

    /**
     * Like doUploadHistoryEvents but looks from the start commit id onward, and an empty result
     * leaves uploadEnabled as it is.
     */
    private void doUploadNewestEvents() {
        // find min commit id
        final long commitId;
        synchronized (CommitManager.lock) {
            EventDao eventDao = Database.getInstance().eventDao();
            long id = 0;
            try {
                id = eventDao.getMinCommitIdFrom(SdkConfig.getInstance().getStartCommitId());
            } catch (Throwable e) {
                e.printStackTrace();
            }
            commitId = id;
            if (commitId <= 0) {
                ExceptionLogger.debug("EventSender", "has no events. when UploadNewestEvents.");
                return;
            }

            ExceptionLogger.debug("EventSender", "realUploadNewestEvent. commitId = " + commitId);
            if (commitId >= CommitManager.getInstance().getCurrentCommitId()) {
                ExceptionLogger.debug("EventSender", "upload commitId equals current commitId, " +
                        "current commitId increase.");
                CommitManager.getInstance().increaseCommitId();
            }
        }

        uploadByCommitId(commitId);
    }

    /**
     * The size limit applies to the compressed and encoded body: 1000 * 1024 = 1,024,000 UTF-8
     * bytes. An oversized body is not posted, and its rows are deleted from storage.
     */
    private void postEvents(String originBody, long commitId, int eventCount) {
        // The body is compressed and then encoded, and the size check applies to the encoded
        // result.
        byte[] zip = StringCompressor.compress(originBody);
        String body = BodyEncoder.encode(zip);
        if (ExceptionLogger.isDebug()) {
            ExceptionLogger.debug("EventSender", "eventCount : " + eventCount + "   body size = "
                    + body.getBytes(StandardCharsets.UTF_8).length);
        }
        if (body.getBytes(StandardCharsets.UTF_8).length >= 1000 * 1024) {
            if (ExceptionLogger.isDebug()) {
                ExceptionLogger.warn("EventSender", "body overSize = " + body.getBytes(StandardCharsets.UTF_8).length);
            }
            // Deleted without posting, so an oversized commit is dropped rather than retried.
            Database.getInstance().eventDao().deleteEvent(commitId);
            return;
        }

        // The system property analytics.server points the upload at another host (the stand-in).
        String server = System.getProperty("analytics.server", "https://event-portal.analytics-sample.example");
        String url = server + "/v1/event";
        // In debug mode the same server receives the events on its debug-event path.
        if (SdkConfig.getInstance().isDebugMode()) {
            url = server + "/v1/debug-event";
        }

        HttpResponse response = new HttpRequest.Builder()
                .url(url)
                .headers(getHeaders())
                .params(getSignatureHeaders(body))
                .body(body)
                .build().execute();
        // Tags the response with its commit, so awaitUploadResult and checkLostEvents delete the
        // right rows.
        response.commitId = commitId;

        if (SdkConfig.isStatsEnabled()) {
            if (response.code == 200) {
                EventStatsReporter.getInstance().onUploadSuccess(eventCount);
            } else {
                EventStatsReporter.getInstance().onUploadFailed(commitId);
            }
        }
        awaitUploadResult(response, eventCount);
    }

    /**
     * Every part of the body is resolved for the same commit id. Records whose toJson returns null
     * are skipped; if none convert, nothing is posted and the commit's rows are deleted. After a
     * JSONException the partly filled
     * body is still posted.
     */
    private void uploadByCommitId(long commitId) {
        if (ExceptionLogger.isDebug()) {
            ExceptionLogger.debug("EventSender", "uploadByCommitId commitId = " + commitId);
        }
        // Stays null when the query throws, and that case is handled like no events.
        List<EventRecord> events = null;
        try {
            events = Database.getInstance().eventDao().getEventsByCommitId(commitId);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (SdkConfig.isStatsEnabled()) {
            // The stats reporter is told about the query even when it returned null or nothing.
            EventStatsReporter.getInstance().onEventsQueried(events);
        }

        // Returns without deleting anything, because there are no rows to remove for this commit.
        if (events == null || events.isEmpty()) {
            if (ExceptionLogger.isDebug()) {
                ExceptionLogger.debug("EventSender", "events is empty.");
            }
            return;
        }
        JSONArray eventArr = new JSONArray();
        for (EventRecord event : events) {
            JSONObject jsonObject = EventRecord.toJson(event);
            if (jsonObject != null) {
                eventArr.put(jsonObject);
            }
            if (SdkConfig.isStatsEnabled()) {
                // Reported for every stored record, including ones whose toJson returned null.
                EventStatsReporter.getInstance().onEventUploading(event, commitId);
            }
        }
        if (eventArr.length() == 0) {
            ExceptionLogger.debug("EventSender", "events is empty when upload.");
            Database.getInstance().eventDao().deleteEvent(commitId);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            JSONObject property = getDynamicProperties(commitId);
            body.put("property", property);
            body.put("events", eventArr);
            body.put("user_property", this.getUserProperty(commitId));
            body.put("event_property", this.getEventProperty(commitId));

            if (SdkConfig.isStatsEnabled()) {
                // Stats-only check that logs string properties that are empty or equal to "unset",
                // skipping app_install_source. It does not change the body.
                Iterator<String> it = property.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    if ("app_install_source".equals(key)) {
                        continue;
                    }
                    Object value = property.opt(key);
                    if (value instanceof String && (TextUtils.isEmpty((String) value)
                            || "unset".equals((String) value))) {
                        ExceptionLogger.debug("statistics-", "publicProperty key = " + key + " value = " + value);
                    }
                }
            }
        } catch (JSONException e) {
            ExceptionLogger.error(e);
        }
        if (ExceptionLogger.isDebug()) {
            FileLogger.log("EventSender", body.toString(), "body");
        }
        // The count passed on is the number of converted records, not the number of stored rows.
        postEvents(body.toString(), commitId, eventArr.length());
    }

    public void uploadHistoryEvents() {
        // The network check runs on the caller's thread. Only the upload work is posted to
        // TaskExecutor.
        if (!NetworkUtil.isNetworkAvailable(SdkConfig.getInstance().getContext())) {
            ExceptionLogger.debug("EventSender", "Network is not valid, stop " +
                    "upload when UploadHistoryEvents");
            return;
        }
        TaskExecutor.getInstance().post(this::doUploadHistoryEvents);
    }

    public void uploadNewestEvents() {
        if (!NetworkUtil.isNetworkAvailable(SdkConfig.getInstance().getContext())) {
            ExceptionLogger.debug("EventSender", "Network is not valid, stop " +
                    "upload when UploadNewestEvents");
            return;
        }
        TaskExecutor.getInstance().post(this::doUploadNewestEvents);
    }

    private EventSender() {

    }

    @SuppressLint("StaticFieldLeak")
    private static class SingletonHolder {
        /**
         * Created on the first getInstance call. Class initialisation runs once per class, so the
         * instance is created only once.
         */
        private static final EventSender INSTANCE = new EventSender();
    }

    public static EventSender getInstance() {
        return EventSender.SingletonHolder.INSTANCE;
    }

    public boolean isUploadEnabled() {
        // Read without LOCK.
        return uploadEnabled;
    }
}
