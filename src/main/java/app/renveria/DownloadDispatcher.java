/*
 * A process-wide hub that fans download events out to registered observers and remembers the
 * latest DownloadInfo. Completion and failure reach only observers whose id matches the info's id,
 * and a successful match removes that observer. Progress and reset reach every observer.
 * registerObserver replays a remembered result to a late observer with the same id, and otherwise
 * adds the observer and resets it. The list and fields have no locking, so callers should stay on
 * one thread; ImageDownloadTask posts progress through a main-thread handler.
 */
package app.renveria;

import android.text.TextUtils;

import com.minovex.bussiness.color.download.DownloadInfo;

import app.analytics.ZenneLioEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadDispatcher {
    private List<DownloadObserver> observers = new ArrayList<>();

    private int progress;
    private int total;
    /**
     * This is the latest reported info. notifyReset and unregisterObserver clear it, while
     * registerObserver and isCurrentDownload compare against its id.
     */
    private DownloadInfo downloadInfo;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private volatile static DownloadDispatcher instance;

    private DownloadDispatcher() {
    }

    public static DownloadDispatcher getInstance() {
        if (instance == null) {
            synchronized (DownloadDispatcher.class) {
                if (instance == null) {
                    instance = new DownloadDispatcher();
                }
            }
        }

        return instance;
    }

    /**
     * Despite the name, matching observers receive onLoadFailed and stay registered, so they can
     * still get a later success or reset.
     */
    public void notifyLoaded(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        if (observers != null && !observers.isEmpty()) {
            for (DownloadObserver observer : observers) {
                if (observer != null) {
                    // downloadInfo must not be null here. TextUtils.equals treats two null ids as
                    // equal.
                    if (TextUtils.equals(downloadInfo.getId(), observer.getId())) {
                        observer.onLoadFailed(downloadInfo);
                    }
                }
            }
        }
    }

    public void notifyProgress(int progress, int total) {
        if (observers != null) {
            this.total = total;
            this.progress = progress;
            int maxQuantity = 500;
            // Scales progress to 0..500, e.g. 2560 of 5120 bytes gives 250. total must not be 0,
            // and -1 gives a negative value. progress * 500 is computed in long to avoid int overflow.
            int newProgress = (int) ((long) progress * maxQuantity / total);

            if (!observers.isEmpty()) {
                for (DownloadObserver observer : observers) {
                    if (observer == null) {
                        continue;
                    }
                    observer.onProgress(newProgress);
                }
            }
        }
    }

    /**
     * Clearing the remembered info sends a later registerObserver down the add-and-reset path;
     * then every observer is reset.
     */
    public void notifyReset() {
        if (downloadInfo != null) {
            downloadInfo = null;
        }

        if (observers != null && !observers.isEmpty()) {
            for (DownloadObserver observer : observers) {
                if (observer == null) {
                    continue;
                }
                observer.onReset();
            }
        }
    }

    public void notifyFinished(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
        if (observers != null && !observers.isEmpty()) {
            // An iterator is used so matched observers can be removed inside the loop without a
            // ConcurrentModificationException; each match gets one success and is dropped.
            Iterator<DownloadObserver> iterator = observers.iterator();
            DownloadObserver next;
            while (iterator.hasNext()) {
                next = iterator.next();
                if (next != null) {
                    if (TextUtils.equals(downloadInfo.getId(), next.getId())) {
                        next.onLoadSuccess(downloadInfo);
                        iterator.remove();
                    }
                }
            }
        }
    }

    public void registerObserver(DownloadObserver o) {
        if (o == null) {
            return;
        }
        if (observers == null) {
            observers = new ArrayList<>();
        }
        // A late observer with the remembered id is handled in one of three ways. On success it is
        // notified but not added. On failure it is added once and notified. If neither flag is
        // set, it is neither added nor notified. The event below is sent in all three cases.
        if (downloadInfo != null && TextUtils.equals(downloadInfo.getId(), o.getId())) {
            if (downloadInfo.isLoadSuccess()) {
                o.onLoadSuccess(downloadInfo);
            } else if (downloadInfo.isLoadFailed()) {
                if (!observers.contains(o)) {
                    observers.add(o);
                }
                o.onLoadFailed(downloadInfo);
            }
            new ZenneLioEvent().setType("coloring_page_load").setStep("registerObserver_failed: " + o.getId()).send();

        } else {
            // There is no duplicate check on this path, so registering the same observer twice
            // adds it twice.
            observers.add(o);
            o.onReset();
        }
    }

    public void unregisterObserver(DownloadObserver o) {
        // Unregistering any observer also forgets the remembered info, even when the ids differ.
        downloadInfo = null;
        if (o != null && observers != null) {
            observers.remove(o);
        }
    }

    /**
     * Returns false when nothing is remembered.
     */
    public boolean isCurrentDownload(String id) {
        return downloadInfo != null && TextUtils.equals(downloadInfo.getId(), id);
    }
}
