// Stand-in for com.google.android.gms.ads.AdListener of Google Mobile Ads (play-services-ads >= 20, which no registry
// here serves): the callback that an ad load reports its failure to.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
