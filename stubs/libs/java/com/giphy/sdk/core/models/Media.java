// Stand-in for the Giphy core SDK's Media (com.giphy.sdk:core): see GPHApiClient.
package com.giphy.sdk.core.models;

/**
 * Holds only id, title and images, unlike the SDK's fuller Media.
 */
public class Media {
    private final String id;
    private final String title;
    private final Images images;

    public Media(String id, String title, Images images) {
        this.id = id;
        this.title = title;
        this.images = images;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Images getImages() {
        return images;
    }
}
