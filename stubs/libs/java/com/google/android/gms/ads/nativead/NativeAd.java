// Stand-in for com.google.android.gms.ads.nativead.NativeAd of Google Mobile Ads (play-services-ads >= 20, which no
// registry here serves): only the type, which the live-stream channel models hold, and the listener an ad loader
// hands a loaded ad to.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
