// Stand-in for com.google.android.gms.ads.LoadAdError of Google Mobile Ads (play-services-ads >= 20, which no registry
// here serves): the error that a failed ad load reports to its listener, with its code, message and domain.
package com.google.android.gms.ads;

public class LoadAdError {

    private final int code;
    private final String message;
    private final String domain;

    public LoadAdError(int code, String message, String domain) {
        this.code = code;
        this.message = message;
        this.domain = domain;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getDomain() {
        return domain;
    }
}
