/*
 * Repository over the remote GIF source. Both calls pass their arguments unchanged to
 * GifRemoteDataSource and return its Single, so the media type, the offset paging and the search
 * key are all handled remotely. Nothing is cached at this layer.
 */
package net.brisator.toolidependency.chat.gif.data

import javax.inject.Inject
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.network.response.ListMediaResponse
import io.reactivex.Single
import net.brisator.toolidependency.chat.gif.remote.GifRemoteDataSource
import net.brisator.toolidependency.chat.gif.repository.GifRepository

class GifRepositoryImpl @Inject constructor(private val gifRemoteDataSource: GifRemoteDataSource) : GifRepository {
    override fun getTrendingGifs(mediaType: MediaType, offset: Int): Single<ListMediaResponse> {

        return gifRemoteDataSource.getTrendingGifs(mediaType, offset)
    }

    override fun searchGifs(searchKey: String, mediaType: MediaType, offset: Int): Single<ListMediaResponse> {

        return gifRemoteDataSource.searchGifs(searchKey, mediaType, offset)
    }

}
