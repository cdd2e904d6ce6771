/*
 * Use case that the view model calls for trending GIFs. execute forwards the media type and offset
 * to GifRepository and returns its Single unchanged, leaving threading to the caller.
 */
package net.brisator.toolidependency.chat.gif.usecase

import javax.inject.Inject
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.network.response.ListMediaResponse
import io.reactivex.Single
import net.brisator.toolidependency.chat.gif.repository.GifRepository

class GetTrendingGifUseCase @Inject constructor(private val gifRepository: GifRepository) {
    fun execute(mediaType: MediaType, offset: Int): Single<ListMediaResponse> {

        return gifRepository.getTrendingGifs(mediaType, offset)
    }

}
