/*
 * Domain contract that the use cases read GIF lists through: trending by media type, or search by
 * key, as offset-paged Singles.
 */
package net.brisator.toolidependency.chat.gif.repository

import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.network.response.ListMediaResponse
import io.reactivex.Single

interface GifRepository {

    fun getTrendingGifs(mediaType: MediaType, offset: Int): Single<ListMediaResponse>

    fun searchGifs(searchKey: String, mediaType: MediaType, offset: Int): Single<ListMediaResponse>
}
