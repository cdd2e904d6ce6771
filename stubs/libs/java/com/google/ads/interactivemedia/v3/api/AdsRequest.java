// Stand-in for com.google.ads.interactivemedia.v3:interactivemedia (IMA SDK, AdsRequest), which no
// registry here serves. The app only holds a reference to one; no ad is ever requested.
package com.google.ads.interactivemedia.v3.api;

public interface AdsRequest {
}
