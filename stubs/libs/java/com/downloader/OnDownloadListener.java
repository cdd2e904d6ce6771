// Stand-in for PRDownloader's OnDownloadListener (package com.downloader); no registry here serves
// the library.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
