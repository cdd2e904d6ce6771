/*
 * Builds request headers from the stored user preferences and forwards each add-on operation to
 * the repository. Each method reads the preferences again at call time, so a change of user or
 * language reaches the next call but not Singles already created. The language map goes where the
 * repository expects query parameters. Results come back as Singles that have not run yet, and the
 * caller picks threads and subscribes.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.provider

import io.reactivex.Single
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.UserBouquetAddonsRepository
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetailsResponse
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonsResponse
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class UserBouquetAddonsUseCase @Inject constructor(private val userBouquetAddonsRepoImpl: UserBouquetAddonsRepository,
                               private val userPreference: UserPreferences
) {

    fun getUserBouquetAddons(): Single<UserBouquetAddonsResponse> {
        // Built before the Single exists, so these values stay fixed for this Single even if it is
        // subscribed again later.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val langHeader = HeaderFactory.buildLanguageHeaders(userPreference)

        return userBouquetAddonsRepoImpl.getUserBouquetAddons(headers, langHeader)
    }

    fun getUserBouquetAddonDetails(id: String): Single<UserBouquetAddonDetailsResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val langHeader = HeaderFactory.buildLanguageHeaders(userPreference)

        return userBouquetAddonsRepoImpl.getUserBouquetAddonDetails(headers, langHeader, id)
    }

    fun deleteUserBouquetAddon(id: String): Single<BaseResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val langHeader = HeaderFactory.buildLanguageHeaders(userPreference)

        return userBouquetAddonsRepoImpl.deleteUserBouquetAddon(headers, langHeader, id)
    }

    /**
     * action is passed on unchecked, and the repository puts it next to id in the path map.
     */
    fun configureUserBouquetAddon(id: String, action: String): Single<BaseResponse> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val langHeader = HeaderFactory.buildLanguageHeaders(userPreference)

        return userBouquetAddonsRepoImpl.configureUserBouquetAddon(headers, langHeader, id, action)
    }

}
