/*
 * Injectable use case that receives the GifRepository through its constructor.
 */
package net.brisator.toolidependency.chat.gif.usecase

import javax.inject.Inject
import net.brisator.toolidependency.chat.gif.repository.GifRepository

class GetRandomGifUseCase @Inject constructor(private val gifRepository: GifRepository) {
}
