// Stand-in for the Giphy core SDK's MediaResponse (com.giphy.sdk:core): see GPHApiClient. The app
// names the type only.
package com.giphy.sdk.core.network.response;

public class MediaResponse {
}
