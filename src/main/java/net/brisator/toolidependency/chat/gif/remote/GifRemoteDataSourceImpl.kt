/*
 * Adapts the Giphy SDK's callback requests to RxJava Singles. Each method wraps one request on the
 * client from GiphyClientHolder in Single.create, so the request starts only when the Single is
 * subscribed. Its CompletionHandler then turns the callback into a single outcome.
 */
package net.brisator.toolidependency.chat.gif.remote

import javax.inject.Inject
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.network.api.CompletionHandler
import com.giphy.sdk.core.network.response.ListMediaResponse
import io.reactivex.Single

class GifRemoteDataSourceImpl @Inject constructor(private var gifApiClient: GiphyClientHolder) : GifRemoteDataSource {
    override fun getTrendingGifs(mediaType: MediaType, offset: Int): Single<ListMediaResponse> {
        // The request is issued again on every subscription, so subscribing twice makes two
        // network calls.
        return Single.create { emitter ->
            gifApiClient.getClient()?.trending(
                mediaType,
                null,
                offset,
                null,
                object : CompletionHandler<ListMediaResponse> {
                    override fun onComplete(result: ListMediaResponse?, e: Throwable?) {
                        // A result counts as success only if both the response and its data list
                        // are present; otherwise a reported error fails the Single.
                        if (result != null && result.data != null) {
                            emitter.onSuccess(result)
                        } else if (e != null) {
                            emitter.onError(e)
                        }
                    }
                })

        }


    }

    override fun searchGifs(searchKey: String, mediaType: MediaType,offset: Int): Single<ListMediaResponse> {
        // Search passes searchKey first and then the same media type and offset as the trending
        // call.
        return Single.create { emitter ->
            gifApiClient.getClient()?.search(
                searchKey,
                mediaType,
                null,
                offset,
                null,
                null,
                object : CompletionHandler<ListMediaResponse> {
                    override fun onComplete(result: ListMediaResponse?, e: Throwable?) {
                        // Uses the same success rule as the trending call: a response with data
                        // succeeds, and otherwise a reported error fails the Single.
                        if (result != null && result.data != null) {
                            emitter.onSuccess(result)
                        } else if (e != null) {
                            emitter.onError(e)
                        }
                    }
                })

        }

    }
}
