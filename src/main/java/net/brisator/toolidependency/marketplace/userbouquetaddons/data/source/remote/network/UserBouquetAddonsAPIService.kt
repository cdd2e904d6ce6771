/*
 * Retrofit interface for the user's bouquet add-ons. Every endpoint is a POST that takes
 * caller-built header and query maps. Three of them also send a map body, which Retrofit's
 * converter serialises. Each call returns a Single that emits one parsed response or an error.
 * Because the paths start with a slash, Retrofit resolves them against the host of the base URL
 * and drops any path the base URL has.
 */
package net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.network

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetailsResponse
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonsResponse

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface UserBouquetAddonsAPIService {

    /**
     * The singular path "bouquetsAddon" is separate from the plural listing endpoint below. The
     * body map carries the request fields for the add-on being looked up.
     */
    @POST("/mobile/user/bouquetsAddon")
    fun getUserAddonDetails(
            @HeaderMap headers: HashMap<String, String>,
            @QueryMap parameters: HashMap<String, String>,
            @Body body: HashMap<String, Any>): Single<UserBouquetAddonDetailsResponse>

    /**
     * This is the only endpoint with no body. Its input goes only through headers and query
     * parameters.
     */
    @POST("/mobile/user/bouquetsAddons")
    fun getUserBouquetAddons(
            @HeaderMap headers: HashMap<String, String>,
            @QueryMap parameters: HashMap<String, String>): Single<UserBouquetAddonsResponse>

    /**
     * The delete and auto-renew endpoints return only a BaseResponse, not a model of the add-on.
     */
    @POST("/mobile/user/deleteAddon")
    fun deleteAddon(
            @HeaderMap headers: HashMap<String, String>,
            @QueryMap parameters: HashMap<String, String>,
            @Body body: HashMap<String, Any>): Single<BaseResponse>

    @POST("/mobile/user/configureAddonAutoRenew")
    fun configureAddonAutoRenew(
            @HeaderMap headers: HashMap<String, String>,
            @QueryMap parameters: HashMap<String, String>,
            @Body body: HashMap<String, Any>): Single<BaseResponse>
}
