/*
 * Builds one request for a page of titles: it reads the session and device fields plus the
 * language from UserPreferences, turns them into two header sets through HeaderFactory, and hands
 * them with the paging and filter values to VodRemoteDataSource, returning its Single unchanged.
 */
package net.brisator.toolidependency.vod.mainvod.factory

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.mainvod.request.MyVODsParams
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource
import net.brisator.toolidependency.vod.mainvod.response.MovieResponse
import javax.inject.Inject

class VodCategoryUseCase @Inject constructor(
    private val vodRepositoryImpl: VodRemoteDataSource,
    private val userPreference: UserPreferences
){
    fun build(params: MyVODsParams):
            Single<MovieResponse>
    {
        // the second header argument is left at its default
        val headers= HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name)

        // A null language falls back to the name of Language.en, so an unset preference yields the
        // string "en".
        val langHeaders= HeaderFactory.buildLanguageHeaders(userPreference.language?:Language.en.name)

        return vodRepositoryImpl.loadPagedVods(headers,langHeaders,params.page,params.pageSize,params.type,params.genre)
    }
}
