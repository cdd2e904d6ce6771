package net.brisator.tooliprime.ads

import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Puts a loaded native ad into the ad view that shows it in the channel rows.
 */
object NativeAdBinder {

    fun bindNativeAd(nativeAd: NativeAd, adView: NativeAdView) {
        adView.setNativeAd(nativeAd)
    }
}
