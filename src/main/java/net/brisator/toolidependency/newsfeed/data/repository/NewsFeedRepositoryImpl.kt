/*
 * Implements NewsFeedRepository by passing every news feed request straight to the injected data
 * source, with no caching, mapping or error handling of its own.
 */
package net.brisator.toolidependency.newsfeed.data.repository

import java.util.HashMap
import io.reactivex.Observable
import net.brisator.toolidependency.newsfeed.data.source.NewsFeedDataSource
import net.brisator.toolidependency.newsfeed.data.source.remote.model.NewsFeedResponse
import net.brisator.toolidependency.newsfeed.domain.model.NewsFeedParam
import net.brisator.toolidependency.newsfeed.domain.repository.NewsFeedRepository

class NewsFeedRepositoryImpl(private val dataSource : NewsFeedDataSource) : NewsFeedRepository {

  /**
   * Returns the data source's Observable as is, so threading and subscription stay with the
   * caller.
   */
  override fun fetchNewsFeed(headers: HashMap<String, String>, queryParams: HashMap<String, String>, newsFeedParam: NewsFeedParam): Observable<NewsFeedResponse> =
      dataSource.fetchNewsFeed(headers, queryParams, newsFeedParam)

}
