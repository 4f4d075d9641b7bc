package app.commit;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.json.JSONObject;

/**
 * Immutable row of event_property; field timestamp maps to column timeStamp, the name the queries
 * and bindings use.
 */
@Entity(tableName = "event_property")
public class EventPropertyRecord {
    @PrimaryKey
    @ColumnInfo(name = "commitId")
    private final long commitId;
    @ColumnInfo(name = "key")
    private final String key;
    @ColumnInfo(name = "timeStamp")
    private final long timestamp;

    /**
     * Argument order matches the DAO reads: commitId, key, timestamp.
     */
    public EventPropertyRecord(long commitId, String key, long timestamp) {
        this.commitId = commitId;
        this.key = key;
        this.timestamp = timestamp;
    }

    public long getCommitId() {
        return commitId;
    }

    public String getKey() {
        return key;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The key column holds the whole property set valid from this commit on, as JSON. Unreadable
     * text gives an empty object.
     */
    public JSONObject getProperty() {
        try {
            return new JSONObject(key);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
