/*
 * Loads genres for the signed-in user by building request and language header maps from stored
 * user preferences and passing both to the repository overload that takes headers.
 */
package net.brisator.toolidependency.vod.genre.presentation

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.genre.domain.model.VODGenresResponse
import net.brisator.toolidependency.vod.genre.repository.VodGenresRepository
import javax.inject.Inject

class GetUserVodGenresUseCase @Inject constructor(
    private val vodGenresRepository: VodGenresRepository,
    private val userPreference: UserPreferences
) {
    fun getVodGenres(): Single<VODGenresResponse> {
        // Headers are built on each call rather than once at construction, so every request reads
        // the preferences as they stand at that moment.
        val headers: HashMap<String, String> = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        return vodGenresRepository.getVodGenres(headers, languageHeaders)
    }
}
