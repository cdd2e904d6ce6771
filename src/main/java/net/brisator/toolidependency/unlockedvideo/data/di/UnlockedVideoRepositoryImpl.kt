/*
 * Fetches an unlocked video from the network. The repository pairs the caller's UnlockedVideoPram
 * with two maps that HeaderFactory builds from UserPreferences, and hands all three to
 * UnlockedVideoApi. It returns the API's Single unchanged, so errors, threading and retries are
 * left to whoever subscribes.
 */
package net.brisator.toolidependency.unlockedvideo.data.di

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory.buildHeaders
import net.brisator.toolidependency.core.common.HeaderFactory.buildLanguageHeaders
import net.brisator.toolidependency.base.data.remote.api.model.DefaultResponse
import net.brisator.toolidependency.unlockedvideo.data.model.UnlockedVideo
import net.brisator.toolidependency.unlockedvideo.data.remote.api.UnlockedVideoApi
import net.brisator.toolidependency.unlockedvideo.domain.repository.UnlockedVideoRepository
import net.brisator.toolidependency.unlockedvideo.model.UnlockedVideoPram
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class UnlockedVideoRepositoryImpl @Inject constructor(private val unlockedVideoApi: UnlockedVideoApi,
                                  private val userPreference: UserPreferences
) : UnlockedVideoRepository {

    override fun getUnlockedVideo(unlockedVideoPram: UnlockedVideoPram): Single<DefaultResponse<UnlockedVideo>> {
        // Argument order matters here: the second map fills the @QueryMap slot, so the language
        // entries travel as URL query parameters rather than as headers.
        return unlockedVideoApi.getVideo(buildHeaders(userPreference),
                buildLanguageHeaders(userPreference),
                unlockedVideoPram
        )
    }
}
