package net.brisator.toolidependency.dynamiccontent.data.remote

import io.reactivex.Single
import net.brisator.toolidependency.dynamiccontent.domain.model.DynamicContentRequest
import net.brisator.toolidependency.dynamiccontent.data.source.remote.model.DynamicContentScreenResponse
import net.brisator.toolidependency.dynamiccontent.data.source.remote.network.DynamicContentAPIService
import javax.inject.Inject

/**
 * Passes headers, request and query parameters to the API service unchanged and in that order.
 */
class DynamicContentRepository @Inject constructor(private val dynamicContentAPIService: DynamicContentAPIService) {

    /**
     * Loads the dynamic content of a screen through DynamicContentAPIService.getDynamicComponents
     *
     * @param headers The HTTP headers.
     * @param params  The request with the screen type and the platform.
     * @param queryParams  The query parameters.
     * @return Single of the screen response
     */
    fun fetchDynamicContent(headers: HashMap<String, String>,
                            params: DynamicContentRequest,
                            queryParams: HashMap<String, String>
    ):
            Single<DynamicContentScreenResponse> {
        // Headers and queryParams share one map type, so swapping them still compiles.
        return dynamicContentAPIService.getDynamicComponents(headers, params, queryParams)
    }

}
