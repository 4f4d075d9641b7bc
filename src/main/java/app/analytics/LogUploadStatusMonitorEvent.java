/*
 * Builds the "log_upload_status_monitor" event. Four int setters (attempt index, duration, size,
 * upload status) and one string setter for the failed stage all write into the event's Bundle and
 * return this for chaining.
 */
package app.analytics;

import android.os.Bundle;

public class LogUploadStatusMonitorEvent extends AnalyticsEvent {
    public LogUploadStatusMonitorEvent() {
        super("log_upload_status_monitor", new Bundle());
    }

    
    public LogUploadStatusMonitorEvent setAttemptIndex(int attemptIndex) {
        params.putInt("attempt_index", attemptIndex);
        return this;
    }
    public LogUploadStatusMonitorEvent setDuration(int duration) {
        params.putInt("duration", duration);
        return this;
    }
    public LogUploadStatusMonitorEvent setFailedStage(String failedStage) {
        params.putString("failed_stage", failedStage);
        return this;
    }
    public LogUploadStatusMonitorEvent setSize(int size) {
        params.putInt("size", size);
        return this;
    }
    /**
     * The upload status is stored as an int, not a string.
     */
    public LogUploadStatusMonitorEvent setUploadStatus(int uploadStatus) {
        params.putInt("upload_status", uploadStatus);
        return this;
    }
}
