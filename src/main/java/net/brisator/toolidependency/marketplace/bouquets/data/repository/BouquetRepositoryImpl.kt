/*
 * Implements BouquetsRepository by handing each call to BouquetsAPi. Headers and query maps pass
 * through untouched, and only the detail call reshapes its input. Each method returns the API's
 * Single as is, so subscription, threading and error handling stay with the caller.
 */
package net.brisator.toolidependency.marketplace.bouquets.data.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.marketplace.bouquets.domain.model.BouquetChannelsParams
import net.brisator.toolidependency.marketplace.bouquets.domain.model.BouquetPageParams
import net.brisator.toolidependency.marketplace.bouquets.domain.repository.BouquetsRepository
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetChannelsResponse
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetDetailsAddOnResponse
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetsAddOnResponse
import net.brisator.toolidependency.marketplace.bouquets.data.remote.api.BouquetsAPi

class BouquetRepositoryImpl(
    private val bouquetsApi: BouquetsAPi
) : BouquetsRepository {
    override fun getBouquets(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        pageParams: BouquetPageParams
    ): Single<BouquetsAddOnResponse> {
        // The page params object reaches the API unchanged.
        return bouquetsApi.getBouquets(headers, queryParams, pageParams)
    }

    override fun getBouquetDetail(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        bouquetsId: String
    ): Single<BouquetDetailsAddOnResponse> {
        // Puts the id into a one-entry map typed String to Any under the key "id", so "abc"
        // becomes {"id": "abc"}.
        return bouquetsApi.getBouquetsDetails(headers, queryParams, hashMapOf<String, Any>("id" to bouquetsId))
    }

    override fun getBouquetChannels(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        body: BouquetChannelsParams
    ): Single<BouquetChannelsResponse> {
        // The request body is forwarded as given.
        return bouquetsApi.getBouquetsChannels(headers, queryParams, body)
    }
}
