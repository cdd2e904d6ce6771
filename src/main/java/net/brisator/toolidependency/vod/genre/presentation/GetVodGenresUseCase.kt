/*
 * Loads genres through the repository's no-argument overload and adds no headers of its own; any
 * request setup is left to the injected repository.
 */
package net.brisator.toolidependency.vod.genre.presentation

import io.reactivex.Single
import net.brisator.toolidependency.vod.genre.domain.model.VODGenresResponse
import net.brisator.toolidependency.vod.genre.repository.VodGenresRepository
import javax.inject.Inject

class GetVodGenresUseCase @Inject constructor(
    private val vodGenresRepository: VodGenresRepository
) {
    fun getVodGenres(): Single<VODGenresResponse> = vodGenresRepository.getVodGenres()
}
