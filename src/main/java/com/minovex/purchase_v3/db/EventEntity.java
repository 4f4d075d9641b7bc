package com.minovex.purchase_v3.db;

import androidx.annotation.NonNull;

/**
 * One purchase event waiting for upload: its id, the JSON sent as the upload body, the upload
 * state (0 = not uploaded) and when it happened. Row of the "event" table.
 */
public class EventEntity {
    @NonNull
    private String eventId = "";
    private String contentJson;
    private int uploadState;
    private long eventTime;

    @NonNull
    public String getEventId() {
        return eventId;
    }

    public void setEventId(@NonNull String eventId) {
        this.eventId = eventId;
    }

    public String getContentJson() {
        return contentJson;
    }

    public void setContentJson(String contentJson) {
        this.contentJson = contentJson;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public long getEventTime() {
        return eventTime;
    }

    public void setEventTime(long eventTime) {
        this.eventTime = eventTime;
    }
}
