/*
 * Keeps running counts of events read for upload, events uploaded and failed commits for the whole
 * process, logging each change under the "statistics-" tag. One lazily created instance holds the
 * three counters, which only ever grow. The counting methods are synchronized so updates from
 * different threads are not lost.
 */
package core;

import java.util.List;

import app.commit.EventRecord;
import me.ExceptionLogger;

/**
 * Debug statistics of the uploads: events read, sent and failed commits.
 */
public class EventStatsReporter {
    private int queried;
    private int uploaded;
    private int failedCommits;

    private static class Holder {
        private static final EventStatsReporter INSTANCE = new EventStatsReporter();
    }

    public static EventStatsReporter getInstance() {
        return Holder.INSTANCE;
    }

    public synchronized void onEventsQueried(List<EventRecord> events) {
        // A null list counts as zero events.
        queried += events == null ? 0 : events.size();
    }

    public void onEventUploading(EventRecord event, long commitId) {
        ExceptionLogger.debug("statistics-", "uploading " + event.getEventId() + " commitId = " + commitId);
    }

    public synchronized void onUploadSuccess(int eventCount) {
        uploaded += eventCount;
        ExceptionLogger.debug("statistics-", "queried = " + queried + " uploaded = " + uploaded);
    }

    public synchronized void onUploadFailed(long commitId) {
        failedCommits++;
        ExceptionLogger.debug("statistics-", "upload failed commitId = " + commitId + " failed = " + failedCommits);
    }
}
