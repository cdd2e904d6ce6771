// Stand-in for PRDownloader (com.mindorks.android:prdownloader, package com.downloader), which no
// registry here serves. Only the members the app calls: a request downloads its URL into the
// given folder on a background thread and reports to its listeners on the main thread.
package com.downloader;

import android.content.Context;

import com.downloader.request.DownloadRequest;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private PRDownloader() {
    }

    public static void initialize(Context context) {
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops the request and keeps it, so that resume starts it again. */
    public static void pause(int downloadId) {
        DownloadRequest request = DownloadRequest.byId(downloadId);
        if (request != null) {
            request.pause();
        }
    }

    /** Starts a paused request again from the beginning; any other request goes on as it is. */
    public static void resume(int downloadId) {
        DownloadRequest request = DownloadRequest.byId(downloadId);
        if (request != null) {
            request.resume();
        }
    }

    public static void cancel(int downloadId) {
        DownloadRequest request = DownloadRequest.byId(downloadId);
        if (request != null) {
            request.cancel();
        }
    }

    public static void cancelAll() {
        DownloadRequest.cancelAll();
    }
}
