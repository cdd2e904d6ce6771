/*
 * Domain contract for fetching the news feed. The caller supplies headers, query values and
 * paging, and the result is a stream of NewsFeedResponse.
 */
package net.brisator.toolidependency.newsfeed.domain.repository

import io.reactivex.Observable

import java.util.HashMap

import net.brisator.toolidependency.newsfeed.data.source.remote.model.NewsFeedResponse
import net.brisator.toolidependency.newsfeed.domain.model.NewsFeedParam

interface NewsFeedRepository {
    fun fetchNewsFeed(
                headers: HashMap<String, String>,
                queryMap: HashMap<String, String>,
                newsFeedParam: NewsFeedParam): Observable<NewsFeedResponse>
}
