// Stand-in for the Giphy core SDK's Images (com.giphy.sdk:core): see GPHApiClient. Only the
// original rendition is held.
package com.giphy.sdk.core.models;

public class Images {
    private final Image original;

    public Images(Image original) {
        this.original = original;
    }

    public Image getOriginal() {
        return original;
    }
}
