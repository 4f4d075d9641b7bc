/*
 * Plain mutable holder with no logic of its own. LocalPushStore and the converters read and write
 * it field by field and give the values their meaning.
 */
package push.dao;

import java.util.List;
import java.util.Map;

/**
 * One row of the push table. eventId is the push id (its tag); pushTime the next time it fires;
 * repeatCount the showings left (-1: every repeatTime without end); status 1 once done; contents
 * the ids of its push_content rows; extension the extras of its tap intent.
 */
public class PushRecord {

    /**
     * Row key. LocalPushStore sets it from the result of insertPush. It also uses the key as the
     * alarm's request code and as the intent extra that LocalPushReceiver reads back.
     */
    private int id;
    /**
     * Wall-clock milliseconds at the moment LocalPushStore built the record.
     */
    private long createTime;
    /**
     * Wall-clock milliseconds, handed as they are to an RTC_WAKEUP alarm.
     */
    private long pushTime;
    private long randomDelayInterval;
    private String eventId;
    /**
     * LocalPushStore writes -1 for a repeating push, 1 for a one-shot push and 0 after the push
     * has fired for the last time.
     */
    private int repeatCount;
    /**
     * Milliseconds between showings. When it fires, a record with -1 but a value of 0 or less is
     * handled as a one-shot push.
     */
    private long repeatTime;
    private int status;
    private List<String> contents;
    private Map<String, String> extension;
    private int disturbType;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getPushTime() {
        return pushTime;
    }

    public void setPushTime(long pushTime) {
        this.pushTime = pushTime;
    }

    public long getRandomDelayInterval() {
        return randomDelayInterval;
    }

    public void setRandomDelayInterval(long randomDelayInterval) {
        this.randomDelayInterval = randomDelayInterval;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public int getRepeatCount() {
        return repeatCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public long getRepeatTime() {
        return repeatTime;
    }

    public void setRepeatTime(long repeatTime) {
        this.repeatTime = repeatTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<String> getContents() {
        return contents;
    }

    public void setContents(List<String> contents) {
        this.contents = contents;
    }

    public Map<String, String> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }

    public int getDisturbType() {
        return disturbType;
    }

    public void setDisturbType(int disturbType) {
        this.disturbType = disturbType;
    }
}
