package push.dao;

import com.minovex.push.local.data.db.NotificationContentEntity;

import java.util.List;

/**
 * The local push tables: push (one row per scheduled push) and push_content (the texts a push
 * shows). PushRecordDaoImpl implements it.
 */
public interface PushDao {

    List<PushRecord> getRepeatablePushes();

    void insertContents(List<NotificationContentEntity> contents);

    void deleteContent(String contentId);

    void insertPushes(List<PushRecord> pushes);

    NotificationContentEntity getContentById(String contentId);

    PushRecord getPushByEventId(String eventId);

    List<PushRecord> getInfiniteRepeatPushes();

    long insertPush(PushRecord push);

    PushRecord getPushById(int id);

    void deletePush(PushRecord push);
}
