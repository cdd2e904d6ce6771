/*
 * Unlocks a VOD title for the current user and tags the reply with the title id that was asked
 * for. Headers and the language map are read from UserPreferences once, when execute is called, so
 * a Single kept and subscribed later still carries those values. The repository's BaseResponse is
 * mapped to UnlockTitleResponse.
 */
package net.brisator.toolidependency.vod.info.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.info.domain.model.UnlockTitleParams
import net.brisator.toolidependency.vod.info.domain.model.UnlockTitleResponse
import net.brisator.toolidependency.vod.info.repository.VodInfoRepository
import javax.inject.Inject

class UnlockTitleUseCase @Inject constructor(private val vodInfoRepository: VodInfoRepository,
                         private val userPreference: UserPreferences
) {

    fun execute(unlockTitleParams: UnlockTitleParams): Single<UnlockTitleResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        // The language map goes to the repository as its query parameters, not as headers.
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        // The response holds no title id, so the id is taken from the request parameters; a null
        // titleId stays null.
        val unlockResponse = vodInfoRepository.unlockTitle(headers, queryParams, unlockTitleParams).map {
            return@map toUnlockTitleResponse(unlockTitleParams, it)
        }
        return unlockResponse
    }

    /**
     * Copies status and message across unchanged; only the id comes from the request.
     */
    private fun toUnlockTitleResponse(unlockTitleParams: UnlockTitleParams, response: BaseResponse) : UnlockTitleResponse {
        return UnlockTitleResponse(unlockTitleParams.titleId, response.status, response.message)
    }
}
