/*
 * A thin repository that is injected with BuyBouquetsAPi and forwards each call unchanged. Both
 * methods return the API's Single as is, so no request is made until a caller subscribes.
 * Threading, retries and error handling are left to the caller.
 */
package net.brisator.toolidependency.marketplace.buybouquet.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.marketplace.buybouquet.data.remote.api.BuyBouquetsAPi
import net.brisator.toolidependency.marketplace.buybouquet.data.remote.model.AddonBuyUserInformationResponse
import net.brisator.toolidependency.marketplace.buybouquet.params.BuyBouquetParams
import net.brisator.toolidependency.marketplace.buybouquet.params.BuyBouquetsUserInformationParams
import net.brisator.toolidependency.marketplace.userbouquetaddons.data.source.remote.model.UserBouquetAddonDetailsResponse
import javax.inject.Inject

class BouquetRepository @Inject constructor(private val bouquetsAPi: BuyBouquetsAPi) {

    /**
     * Passes the headers, query map and params straight through. The response type is the same
     * addon details model that the details screen loads.
     */
    fun buyBouquet(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        bouquetPrams: BuyBouquetParams
    ): Single<UserBouquetAddonDetailsResponse> {

        return bouquetsAPi.buyBouquet(
            headers,
            queryParams,
            bouquetPrams
        )
    }


    /**
     * The same pass-through for the user's buy information. Its result carries the end date, both
     * prices and the billing-cycle flag.
     */
    fun getAddonUserInformation(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        body: BuyBouquetsUserInformationParams
    ): Single<AddonBuyUserInformationResponse> {

        return bouquetsAPi.getAddonUserInformation(
            headers,
            queryParams,
            body
        )


    }


}
