// Stand-in for the Giphy core SDK's Image (com.giphy.sdk:core): see GPHApiClient.
package com.giphy.sdk.core.models;

/**
 * Holds only the GIF URL and size, unlike the SDK's fuller Image.
 */
public class Image {
    private final String gifUrl;
    private final int width;
    private final int height;

    public Image(String gifUrl, int width, int height) {
        this.gifUrl = gifUrl;
        this.width = width;
        this.height = height;
    }

    public String getGifUrl() {
        return gifUrl;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
