/*
 * Defines the domain-side contract for redeeming a promo code. The use case depends on this
 * contract instead of on the Retrofit interface.
 */
package net.brisator.toolidependency.promotion.promocode.domain.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.promotion.promocode.domain.model.request.RedeemPromoCodePram
import retrofit2.http.Body

/**
 * Interface for Redeeming promo code.
 */
interface RedeemPromoCodeRepository {

    /**
     * In the implementation, the first map becomes request headers and the second becomes query
     * parameters.
     */
    fun redeemPromoCode(redeemPromoCodeHeaders : HashMap<String,String>, redeemPromoCodeCommonPram: HashMap<String,String>, @Body redeemPromoCodePram: RedeemPromoCodePram) : Single<BaseResponse>
}
