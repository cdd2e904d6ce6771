/*
 * Declares a Retrofit interface for three bouquet endpoints. Each is a POST that takes
 * caller-built header and query maps plus a request body, and returns an RxJava Single that emits
 * the parsed response once or fails with an error.
 */
package net.brisator.toolidependency.marketplace.bouquets.data.remote.api

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.marketplace.bouquets.domain.model.BouquetChannelsParams
import net.brisator.toolidependency.marketplace.bouquets.domain.model.BouquetPageParams
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetChannelsResponse
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetDetailsAddOnResponse
import net.brisator.toolidependency.marketplace.bouquets.data.remote.model.BouquetsAddOnResponse

import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface BouquetsAPi {
    @POST("/mobile/marketplace/bouquets")
    fun getBouquets(@HeaderMap headers: HashMap<String, String>,
                    @QueryMap queryMap: HashMap<String, String>,
                    @Body params: BouquetPageParams
    ): Single<BouquetsAddOnResponse>

    @POST("/mobile/bouquet/channels")
    fun getBouquetsChannels(@HeaderMap headers: HashMap<String, String>,
                    @QueryMap queryMap: HashMap<String, String>,
                    @Body params: BouquetChannelsParams
    ): Single<BouquetChannelsResponse>

    /**
     * Unlike the other two calls, this body is a free-form map, so the caller chooses its keys and
     * value types and the converter serializes whatever is put in.
     */
    @POST("/mobile/marketplace/bouquet")
    fun getBouquetsDetails(@HeaderMap headers: HashMap<String, String>,
                            @QueryMap queryMap: HashMap<String, String>,
                            @Body body: HashMap<String, Any>
    ): Single<BouquetDetailsAddOnResponse>
}
