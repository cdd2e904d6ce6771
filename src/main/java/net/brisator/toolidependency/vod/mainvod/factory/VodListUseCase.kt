/*
 * Loads credit lists through MainVodRepository: it reads the session and device fields plus
 * language from UserPreferences, builds both header sets with HeaderFactory and forwards them with
 * the untouched CreditListParams, returning the repository's Single.
 */
package net.brisator.toolidependency.vod.mainvod.factory

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.mainvod.data.remote.MainVodRepository
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.VodListResult
import net.brisator.toolidependency.vod.mainvod.request.CreditListParams
import javax.inject.Inject

class VodListUseCase @Inject constructor(
    private val vodRepositoryImpl: MainVodRepository,
    private val userPreference: UserPreferences
) {

    fun build(params:CreditListParams): Single<VodListResult>
    {
        // the second header argument is left at its default
        val headers=HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )
        // Headers are computed when build runs, so a change to the stored language after that does
        // not reach headers already built.
        val langHeaders=HeaderFactory.buildLanguageHeaders(
            userPreference.language?:Language.en.name
        )
        return vodRepositoryImpl.loadCreditLists(
            headers,langHeaders,params)
    }
}
