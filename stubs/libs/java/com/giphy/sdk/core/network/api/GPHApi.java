// Stand-in for the Giphy core SDK's GPHApi (com.giphy.sdk:core): see GPHApiClient.
package com.giphy.sdk.core.network.api;

import com.giphy.sdk.core.models.enums.LangType;
import com.giphy.sdk.core.models.enums.MediaType;
import com.giphy.sdk.core.models.enums.RatingType;
import com.giphy.sdk.core.network.response.ListMediaResponse;
import java.util.concurrent.Future;

/**
 * Declares only trending and search; the SDK's GPHApi has more calls.
 */
public interface GPHApi {
    Future trending(MediaType type, Integer limit, Integer offset, RatingType rating,
            CompletionHandler<ListMediaResponse> completionHandler);

    Future search(String searchQuery, MediaType type, Integer limit, Integer offset, RatingType rating,
            LangType lang, CompletionHandler<ListMediaResponse> completionHandler);
}
