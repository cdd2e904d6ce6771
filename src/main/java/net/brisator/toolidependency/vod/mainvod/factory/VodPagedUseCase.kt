/*
 * Requests a page of continue-watching movies from MainVodRepository: token, device fields and
 * language are read from UserPreferences when build runs, turned into two header sets by
 * HeaderFactory, and sent with the paging values.
 */
package net.brisator.toolidependency.vod.mainvod.factory

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.mainvod.data.remote.MainVodRepository
import net.brisator.toolidependency.vod.mainvod.request.ContinueWatchVodsParams
import net.brisator.toolidependency.vod.mainvod.response.VodListResponse
import javax.inject.Inject

class VodPagedUseCase @Inject constructor(
    private val vodRepositoryImpl: MainVodRepository,
    private val userPreference: UserPreferences
){

    fun build(params: ContinueWatchVodsParams): Single<VodListResponse>
    {
        // the second header argument is left at its default
        val headers=HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name)

        val langHeaders= HeaderFactory.buildLanguageHeaders(userPreference.language?:Language.en.name)

        // page, pageSize, type and genre are passed positionally, so this order must match the
        // repository method's parameter list.
        return vodRepositoryImpl.loadContinueWatchMovies(
            headers,
            langHeaders,
            params.page,
            params.pageSize,
            params.type,params.genre
        )
    }
}
