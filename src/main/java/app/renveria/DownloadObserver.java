/*
 * The callback contract for DownloadDispatcher; getId decides which completion and failure events
 * an observer receives.
 */
package app.renveria;

import com.minovex.bussiness.color.download.DownloadInfo;

public interface DownloadObserver {
    void onLoadSuccess(DownloadInfo downloadInfo);

    void onProgress(int progress);

    void onLoadFailed(DownloadInfo downloadInfo);

    void onReset();

    String getId();
}
