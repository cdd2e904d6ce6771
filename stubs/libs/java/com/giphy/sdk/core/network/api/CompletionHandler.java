// Stand-in for the Giphy core SDK's CompletionHandler (com.giphy.sdk:core): see GPHApiClient.
package com.giphy.sdk.core.network.api;

public interface CompletionHandler<T> {
    void onComplete(T result, Throwable e);
}
