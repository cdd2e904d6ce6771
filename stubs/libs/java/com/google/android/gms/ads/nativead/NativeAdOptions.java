// Stand-in for com.google.android.gms.ads.nativead.NativeAdOptions of Google Mobile Ads (play-services-ads >= 20,
// which no registry here serves): options built with the defaults, the only form the app uses.
package com.google.android.gms.ads.nativead;

public final class NativeAdOptions {

    private NativeAdOptions() {
    }

    public static final class Builder {

        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
