// Stand-in for PRDownloader's OnStartOrResumeListener (package com.downloader); no registry here
// serves the library.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
