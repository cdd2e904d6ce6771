// Stand-in for com.google.android.gms.ads.AdRequest of Google Mobile Ads (play-services-ads >= 20, which no registry
// here serves). Only the members the app calls: a request built by its Builder carries nothing, and no device is a
// test device, because no ad service answers here.
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {

    private AdRequest() {
    }

    public boolean isTestDevice(Context context) {
        return false;
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
