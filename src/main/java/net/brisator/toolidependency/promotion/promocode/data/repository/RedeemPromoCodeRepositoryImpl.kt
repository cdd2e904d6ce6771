/*
 * Connects the domain repository contract to the Retrofit API. It receives the API through
 * constructor injection and adds no mapping, caching or error handling of its own.
 */
package net.brisator.toolidependency.promotion.promocode.data.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.promotion.promocode.data.remote.api.RedeemPromoCodeApi
import net.brisator.toolidependency.promotion.promocode.domain.repository.RedeemPromoCodeRepository
import net.brisator.toolidependency.promotion.promocode.domain.model.request.RedeemPromoCodePram
import javax.inject.Inject

/**
 * Class for Redeeming promo code.
 */
class RedeemPromoCodeRepositoryImpl @Inject constructor(private val redeemPromoCodeApi: RedeemPromoCodeApi) : RedeemPromoCodeRepository {

    /**
     * Passes the arguments through in the same order and returns the API's Single as it is. The
     * HTTP request therefore starts only when a caller subscribes, and network or parse errors
     * reach that caller unchanged.
     */
    override fun redeemPromoCode(redeemPromoCodeHeaders : HashMap<String,String>, redeemPromoCodeCommonPram: HashMap<String,String>, redeemPromoCodePram: RedeemPromoCodePram): Single<BaseResponse> =
            redeemPromoCodeApi.redeemPromoCode(redeemPromoCodeHeaders,redeemPromoCodeCommonPram, redeemPromoCodePram)
}
