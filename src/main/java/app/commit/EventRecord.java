/*
 * Room entity for the events table, one row per commitId holding an eventId, a data text and a
 * timestamp. Its no-argument constructor and setters are what EventDaoImpl uses to fill each row
 * it reads, and toJson turns a stored row into the outgoing JSON.
 */
package app.commit;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.json.JSONObject;

@Entity(tableName = "events")
public class EventRecord {
    @PrimaryKey
    @ColumnInfo(name = "commitId")
    private long commitId;

    @ColumnInfo(name = "eventId")
    private String eventId;

    @ColumnInfo(name = "data")
    private String data;

    @ColumnInfo(name = "timestamp")
    private long timestamp;

    public EventRecord() {
    }

    public long getCommitId() {
        return commitId;
    }

    public String getEventId() {
        return eventId;
    }

    public String getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCommitId(long commitId) {
        this.commitId = commitId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * The event as sent: the stored data with its id and time. Null when the data is not JSON.
     */
    public static JSONObject toJson(EventRecord record) {
        try {
            // Everything runs inside the try, so a null record or unparsable data both end in the
            // null return.
            JSONObject json = new JSONObject(record.getData());
            // put replaces any event_id or timestamp already in data; e.g. data {"a":1} with id e1
            // and time 5 gives {"a":1,"event_id":"e1","timestamp":5}.
            json.put("event_id", record.getEventId());
            json.put("timestamp", record.getTimestamp());
            return json;
        } catch (Exception e) {
            return null;
        }
    }
}
