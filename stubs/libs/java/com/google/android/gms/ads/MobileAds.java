// Stand-in for com.google.android.gms.ads.MobileAds of Google Mobile Ads (play-services-ads >= 20, which no registry
// here serves). Initializing does nothing: there is no ad service to reach.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
    }
}
