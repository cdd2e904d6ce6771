// Stand-in for the Giphy core SDK's LangType (com.giphy.sdk:core): see GPHApiClient. The app
// passes none.
package com.giphy.sdk.core.models.enums;

public enum LangType {
}
