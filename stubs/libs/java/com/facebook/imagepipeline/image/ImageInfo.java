// Stand-in for Fresco's ImageInfo (com.facebook.imagepipeline.image), which the Giphy UI SDK passes to its GIF callbacks
// and which comes here only with that SDK (not served): the size of the image that was set.
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();
}
