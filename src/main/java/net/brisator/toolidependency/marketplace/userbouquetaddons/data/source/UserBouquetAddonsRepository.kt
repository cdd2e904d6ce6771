/*
 * Wraps the add-on API service so callers pass header and query maps plus plain ids and get the
 * service's Single back unchanged. Each method that targets one add-on builds its own
 * path-parameter map on every call, so requests share no state. Nothing is sent until the returned
 * Single is subscribed.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.data.source

import io.reactivex.Single
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetailsResponse
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonsResponse
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.network.UserBouquetAddonsAPIService
import javax.inject.Inject

class UserBouquetAddonsRepository @Inject constructor(private val userBouquetAddonsAPIService: UserBouquetAddonsAPIService) {

    fun getUserBouquetAddons(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>
    ): Single<UserBouquetAddonsResponse> {
        return userBouquetAddonsAPIService.getUserBouquetAddons(headers, queryParams)
    }

    fun getUserBouquetAddonDetails(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        id: String
    ): Single<UserBouquetAddonDetailsResponse> {
        // A new map per call keeps separate requests from sharing path values; the key "id" is
        // what the service receives.
        val pathParams = HashMap<String, Any>()
        pathParams["id"] = id

        return userBouquetAddonsAPIService.getUserAddonDetails(headers, queryParams, pathParams)
    }

    fun deleteUserBouquetAddon(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        id: String
    ): Single<BaseResponse> {
        val pathParams = HashMap<String, Any>()
        pathParams["id"] = id

        return userBouquetAddonsAPIService.deleteAddon(headers, queryParams, pathParams)
    }

    fun configureUserBouquetAddon(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        id: String,
        action: String
    ): Single<BaseResponse> {
        // For id "a1" and action "x" the map holds id=a1 and action=x, and both go to the
        // auto-renew call.
        val pathParams = HashMap<String, Any>()
        pathParams["id"] = id
        pathParams["action"] = action

        return userBouquetAddonsAPIService.configureAddonAutoRenew(headers, queryParams, pathParams)
    }

}
