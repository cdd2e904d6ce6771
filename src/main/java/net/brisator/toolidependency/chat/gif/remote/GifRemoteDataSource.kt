/*
 * Remote contract for GIF lists: trending by media type, or search by key, both paged by offset
 * and returned as a Single.
 */
package net.brisator.toolidependency.chat.gif.remote

import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.network.response.ListMediaResponse
import io.reactivex.Single

interface GifRemoteDataSource {

    fun getTrendingGifs(mediaType: MediaType, offset: Int): Single<ListMediaResponse>

    fun searchGifs(searchKey: String, mediaType: MediaType, offset: Int): Single<ListMediaResponse>
}
