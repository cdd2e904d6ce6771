/*
 * Prepares a discovery request: it reads the token, device fields and language from
 * UserPreferences when build is called, turns them into a general header set and a language header
 * set, and passes both with the unchanged DiscoveryVODsParams to
 * VodRemoteDataSource.loadDiscoveryVods.
 */
package net.brisator.toolidependency.vod.mainvod.factory

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.core.common.Language
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.mainvod.data.source.remote.response.PagedResponse
import net.brisator.toolidependency.vod.mainvod.request.DiscoveryVODsParams
import net.brisator.toolidependency.vod.mainvod.repository.VodRemoteDataSource
import net.brisator.toolidependency.vod.model.Title
import javax.inject.Inject

/**
 * T only fixes the element type of the returned PagedResponse; nothing in this class reads or
 * checks it.
 */
class VodDiscoveryUseCase<T: Title> @Inject constructor(
    private val vodRepositoryImpl: VodRemoteDataSource,
    private val userPreference: UserPreferences
) {

    fun build(paramsDiscovery: DiscoveryVODsParams): Single<PagedResponse<T>>
    {
        // the second header argument is left at its default
        val headers=HeaderFactory.buildHeaders(
            userPreference.accessToken,
            deviceId = userPreference.deviceId,
            deviceName = userPreference.deviceName,
            platform = userPreference.platform.name
        )
        // With no stored language the value falls back to "en", the name of Language.en.
        val langHeaders=HeaderFactory.buildLanguageHeaders(
            userPreference.language?: Language.en.name
        )
        return vodRepositoryImpl.loadDiscoveryVods(headers,
            langHeaders,paramsDiscovery)
    }
}
