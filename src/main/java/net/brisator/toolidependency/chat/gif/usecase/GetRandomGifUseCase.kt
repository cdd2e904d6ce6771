package net.brisator.toolidependency.chat.gif.usecase

import net.brisator.toolidependency.chat.gif.repository.GifRepository

class GetRandomGifUseCase(private val gifRepository: GifRepository) {
}
