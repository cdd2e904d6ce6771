// Stand-in for PRDownloader's OnProgressListener (package com.downloader); no registry here serves
// the library.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
