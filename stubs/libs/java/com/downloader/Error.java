// Stand-in for PRDownloader's Error (package com.downloader); no registry here serves the library.
package com.downloader;

public class Error {
    private final Exception connectionException;

    public Error(Exception connectionException) {
        this.connectionException = connectionException;
    }

    public Exception getConnectionException() {
        return connectionException;
    }
}
