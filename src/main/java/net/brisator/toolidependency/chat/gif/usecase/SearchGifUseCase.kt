/*
 * Use case for GIF search. execute forwards the search key, media type and offset to GifRepository
 * and returns the Single as is, so GifViewModel chooses the schedulers.
 */
package net.brisator.toolidependency.chat.gif.usecase

import javax.inject.Inject
import com.giphy.sdk.core.models.enums.MediaType
import com.giphy.sdk.core.network.response.ListMediaResponse
import io.reactivex.Single
import net.brisator.toolidependency.chat.gif.repository.GifRepository

class SearchGifUseCase @Inject constructor(private val gifRepository: GifRepository) {
    fun execute(searchKey: String, mediaType: MediaType, offset: Int): Single<ListMediaResponse> {

        return gifRepository.searchGifs(searchKey, mediaType, offset)
    }

}
