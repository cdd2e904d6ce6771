// Stand-in for PRDownloader's DownloadRequest (package com.downloader.request); no registry here
// serves the library. The download runs on its own thread and reports on the main thread.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnDownloadListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
    private static final Map<Integer, DownloadRequest> REQUESTS = new ConcurrentHashMap<>();

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final int downloadId = NEXT_ID.getAndIncrement();
    private final Handler mainThread = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnProgressListener onProgressListener;
    private OnDownloadListener onDownloadListener;
    private volatile boolean cancelled;
    private volatile boolean paused;
    /** Counts the runs: a run that is no longer the latest (paused or started again) stops. */
    private final AtomicInteger runs = new AtomicInteger();

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public static DownloadRequest byId(int downloadId) {
        return REQUESTS.get(downloadId);
    }

    public static void cancelAll() {
        for (DownloadRequest request : REQUESTS.values()) {
            request.cancel();
        }
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        return this;
    }

    public int start(OnDownloadListener listener) {
        onDownloadListener = listener;
        REQUESTS.put(downloadId, this);
        restart();
        return downloadId;
    }

    public void restart() {
        cancelled = false;
        paused = false;
        final int run = runs.incrementAndGet();
        new Thread(() -> run(run), "PRDownloader-" + downloadId).start();
    }

    public void pause() {
        paused = true;
        runs.incrementAndGet();
    }

    /**
     * In this stub a resume runs the whole download again from the first byte and rewrites the
     * file, unlike PRDownloader, which continues a paused download from the bytes it already has.
     */
    public void resume() {
        if (paused) {
            restart();
        }
    }

    public void cancel() {
        cancelled = true;
        REQUESTS.remove(downloadId);
    }

    private void run(int run) {
        if (onStartOrResumeListener != null) {
            mainThread.post(onStartOrResumeListener::onStartOrResume);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            long total = connection.getContentLengthLong();
            File dir = new File(dirPath);
            dir.mkdirs();
            long done = 0;
            // One run writes the file at a time, and a run that is no longer the latest leaves it as it is.
            synchronized (this) {
                try (InputStream in = connection.getInputStream()) {
                    if (runs.get() != run) {
                        return;
                    }
                    try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                        byte[] buffer = new byte[8192];
                        int read;
                        while (!cancelled && runs.get() == run && (read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            final Progress progress = new Progress(done, total);
                            if (onProgressListener != null) {
                                mainThread.post(() -> onProgressListener.onProgress(progress));
                            }
                        }
                    }
                }
            }
            if (!cancelled && runs.get() == run && onDownloadListener != null) {
                mainThread.post(onDownloadListener::onDownloadComplete);
            }
        } catch (final Exception e) {
            if (!cancelled && runs.get() == run && onDownloadListener != null) {
                mainThread.post(() -> onDownloadListener.onError(new Error(e)));
            }
        } finally {
            // As the library's queue does, a finished request is forgotten: resuming its id does nothing.
            // A paused one is kept for resume.
            if (runs.get() == run) {
                REQUESTS.remove(downloadId);
            }
        }
    }
}
