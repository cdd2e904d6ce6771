/*
 * Declares the Retrofit endpoints for the marketplace buy flow. One POST buys a bouquet and
 * returns addon details, and the other fetches the user's price and billing-cycle information for
 * an addon. Callers supply headers and query values as maps, which Retrofit adds to each request,
 * and the params object is serialized as the request body.
 */
package net.brisator.toolidependency.marketplace.buybouquet.data.remote.api

import io.reactivex.Single
import net.brisator.toolidependency.marketplace.buybouquet.data.remote.model.AddonBuyUserInformationResponse
import net.brisator.toolidependency.marketplace.buybouquet.params.BuyBouquetParams
import net.brisator.toolidependency.marketplace.buybouquet.params.BuyBouquetsUserInformationParams
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetailsResponse
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface BuyBouquetsAPi {

    /**
     * The leading slash makes the path resolve against the host, replacing any path in the base
     * URL.
     */
    @POST("/mobile/marketplace/buy")
    fun buyBouquet(
        @HeaderMap headers:HashMap<String,String>,
        @QueryMap queryParams:HashMap<String,String>,
        @Body bouquetPrams: BuyBouquetParams
        ): Single<UserBouquetAddonDetailsResponse>


    @POST("/mobile/marketplace/buyAddOnInformation")
    fun getAddonUserInformation(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body body: BuyBouquetsUserInformationParams
    ): Single<AddonBuyUserInformationResponse>
}
