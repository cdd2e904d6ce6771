/*
 * Declares the Retrofit endpoint that redeems a promo code by POSTing a RedeemPromoCodePram body.
 * Callers supply the request headers and query parameters as maps on each call, and the Single
 * delivers the parsed BaseResponse.
 */
package net.brisator.toolidependency.promotion.promocode.data.remote.api

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.promotion.promocode.domain.model.request.RedeemPromoCodePram
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * Interface for Redeeming promo code.
 */
interface RedeemPromoCodeApi {

    /**
     * Retrofit sends each header-map entry as a request header and each query-map entry as a URL
     * query parameter. The leading slash makes the path start at the host root, so it replaces any
     * path in the base URL.
     */
    @POST("/mobile/promotions/redeem")
    fun redeemPromoCode(@HeaderMap redeemPromoCodeHeaders : HashMap<String,String> , @QueryMap redeemPromoCodeCommonPram: HashMap<String,String>, @Body redeemPromoCodePram: RedeemPromoCodePram) : Single<BaseResponse>
}
