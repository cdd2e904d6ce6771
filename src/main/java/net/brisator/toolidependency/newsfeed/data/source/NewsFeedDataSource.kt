/*
 * Remote data source that hands the headers, query map and paging parameter, unchanged, to the API
 * service and returns the Observable it gets back.
 */
package net.brisator.toolidependency.newsfeed.data.source

import java.util.HashMap
import io.reactivex.Observable
import net.brisator.toolidependency.newsfeed.data.source.remote.model.NewsFeedResponse
import net.brisator.toolidependency.newsfeed.data.source.remote.network.retrofit.NewsFeedApiService
import net.brisator.toolidependency.newsfeed.domain.model.NewsFeedParam

class NewsFeedDataSource(private val apiService: NewsFeedApiService) {

    /**
     * The repository's three arguments arrive here and are neither checked nor copied before
     * reaching the service.
     */
    fun fetchNewsFeed(headers: HashMap<String, String>, queryParams: HashMap<String, String>, newsFeedParam: NewsFeedParam): Observable<NewsFeedResponse> {
        return apiService.getNewsFeed(headers, queryParams, newsFeedParam)
    }
}
