/*
 * Callbacks a downloader drives for one file: a start, percentage progress, and an ending in
 * success or in failure with a message.
 */
package download;

/**
 * Progress of one file download; every call arrives on the UI thread.
 */
public interface DownloadCallback {
    void onStart();

    void onProgress(int percent);

    void onSuccess();

    /**
     * isNoInternet is true when there was no network, so nothing was started.
     */
    void onFailed(boolean isNoInternet, String msg);
}
