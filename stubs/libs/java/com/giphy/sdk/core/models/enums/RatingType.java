// Stand-in for the Giphy core SDK's RatingType (com.giphy.sdk:core): see GPHApiClient. The app
// passes none, so every result is shown.
package com.giphy.sdk.core.models.enums;

public enum RatingType {
}
