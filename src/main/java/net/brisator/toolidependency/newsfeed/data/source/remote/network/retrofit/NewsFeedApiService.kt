/*
 * Declares one Retrofit endpoint that fetches the news feed and returns the decoded response
 * through an RxJava Observable.
 */
package net.brisator.toolidependency.newsfeed.data.source.remote.network.retrofit

import io.reactivex.Observable

import java.util.HashMap

import net.brisator.toolidependency.newsfeed.data.source.remote.model.NewsFeedResponse
import net.brisator.toolidependency.newsfeed.domain.model.NewsFeedParam

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface NewsFeedApiService
{
	// Sends param as the request body, and each map entry as its own header or query parameter.
	@POST("auth/v1/newsFeed")
	fun getNewsFeed(
		@HeaderMap headers: HashMap<String, String>,
		@QueryMap queryMap: HashMap<String, String>,
		@Body param: NewsFeedParam): Observable<NewsFeedResponse>
}
