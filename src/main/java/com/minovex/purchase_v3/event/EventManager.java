/*
 * Singleton that queues purchase events on a background HandlerThread, stores them through
 * PurchaseDao and uploads pending rows with UploadEvent, deleting each row the server accepts.
 * init must run before sendEvent, because it creates the DAO and the handler; until then handler
 * is null. A single looper handles all messages in order, so a save sent just before a send
 * message is already stored when the upload pass queries the table. UploadEvent reads the string
 * fields set here as request headers.
 */
package com.minovex.purchase_v3.event;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.minovex.purchase_v3.db.EventEntity;
import com.minovex.purchase_v3.db.PurchaseDao;
import com.minovex.purchase_v3.db.PurchaseDataBase;
import com.minovex.base.baseutils.NetworkUtils;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

import happy.paint.coloring.color.number.R;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public class EventManager {

    /**
     * Any message whose what is not HANDLE_SAVE_EVENT triggers an upload pass, so
     * HANDLE_SEND_EVENT is never compared directly.
     */
    private static final int HANDLE_SAVE_EVENT = 1;
    private static final int HANDLE_SEND_EVENT = 2;

    private PurchaseDao purchaseDao;
    private Handler handler;

    String packageName;
    String luid;
    String uuid;
    String versionName;
    String language;
    String timezone;
    String category;
    String country;
    String abTestTag;
    String productionId;
    String userId;

    private boolean debug;

    private EventManager() {
    }

    private static HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }

    /**
     * The holder class creates the instance on first call, and JVM class initialization makes that
     * creation happen once across threads.
     */
    public static EventManager getInstance() {
        return EventManagerHelper.eventManager;
    }

    public OkHttpClient createOkHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // Logging stays off unless debug is set, in which case full request and response bodies
        // are logged.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        if (debug) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        }

        builder.addInterceptor(interceptor);
        builder.retryOnConnectionFailure(true);
        builder.hostnameVerifier(getHostnameVerifier());
        // Each call gets up to 15 seconds to connect and 30 to read or write.
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        return builder.build();
    }

    public String getProductionId() {
        return productionId;
    }

    public String getUserId() {
        return userId;
    }

    public void init(Context context, boolean debug) {
        this.debug = debug;

        category = context.getString(R.string.category);

        // Each init builds the database and replaces the stored instance before taking its DAO.
        purchaseDao = PurchaseDataBase.init(context).getDao();

        country = Locale.getDefault().getCountry();

        HandlerThread handlerThread = new HandlerThread("upload_iap_event");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper()) {

            // Created lazily on the handler thread and used only there, so it needs no locking.
            UploadEvent uploadEvent;

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                if (msg.what == HANDLE_SAVE_EVENT) {
                    final EventEntity event = (EventEntity) msg.obj;
                    // The save runs on the background thread, which keeps database writes off the
                    // caller's thread.
                    purchaseDao.save(event);
                    return;
                }

                // Any other message uploads pending events and removes the ones that were accepted
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    return;
                }

                // Only rows with uploadState 0 come back. Rows whose upload fails stay in the
                // table and are retried on the next send message.
                final List<EventEntity> list = purchaseDao.queryUnUploadData();
                if (list.isEmpty()) {
                    return;
                }

                if (uploadEvent == null) {
                    final OkHttpClient okHttp = createOkHttp();
                    uploadEvent = new UploadEvent(okHttp, debug);
                }

                for (EventEntity event : list) {
                    final boolean upload = uploadEvent.upload(event, EventManager.this);
                    if (upload) {
                        purchaseDao.delete(event);
                    }
                }

            }
        };
        // An initial pass uploads any events already stored in the database.
        handler.sendEmptyMessage(HANDLE_SEND_EVENT);
    }

    public void sendEvent(EventBuilder builder) {
        final EventEntity event = builder.buildEvent();

        final Message message = Message.obtain();
        message.what = HANDLE_SAVE_EVENT;
        message.obj = event;
        // Queued before the send message below so the event is saved before that upload pass
        // queries the table.
        handler.sendMessage(message);

        handler.sendEmptyMessage(HANDLE_SEND_EVENT);
    }

    public void setAbTestTag(String abTestTag) {
        this.abTestTag = abTestTag;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLuid(String luid) {
        this.luid = luid;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setProductionId(String productionId) {
        this.productionId = productionId;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    private static class EventManagerHelper {
        private final static EventManager eventManager = new EventManager();
    }
}
