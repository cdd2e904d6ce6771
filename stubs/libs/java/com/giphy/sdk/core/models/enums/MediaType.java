// Stand-in for the Giphy core SDK's MediaType (com.giphy.sdk:core): see GPHApiClient.
package com.giphy.sdk.core.models.enums;

public enum MediaType {
    gif, sticker
}
