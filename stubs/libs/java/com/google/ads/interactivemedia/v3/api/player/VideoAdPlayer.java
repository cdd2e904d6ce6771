// Stand-in for com.google.ads.interactivemedia.v3:interactivemedia (IMA SDK, VideoAdPlayer), which
// no registry here serves. Only the types the app names: the app's PlayerCallback extends the
// callback interface and calls none of its members.
package com.google.ads.interactivemedia.v3.api.player;

public interface VideoAdPlayer {

    interface VideoAdPlayerCallback {
    }
}
