/*
 * Turns a raw promo code string into a complete redeem request. Header and language maps are built
 * from UserPreferences through HeaderFactory, the code is tagged as PROMO_TEXT, and the request
 * goes to the repository.
 */
package net.brisator.toolidependency.promotion.promocode.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.promotion.promocode.data.remote.model.PromoType
import net.brisator.toolidependency.promotion.promocode.domain.repository.RedeemPromoCodeRepository
import net.brisator.toolidependency.promotion.promocode.domain.model.request.RedeemPromoCodePram
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

/**
 * Use Case for Redeeming promo code.
 */
class RedeemPromoCodeUseCase @Inject constructor(private val userPreference: UserPreferences, private val redeemPromoCodeRepository: RedeemPromoCodeRepository) {

    /**
     * The language map goes into the query-map slot, not the headers. The type is fixed, so this
     * path never sends PROMO_EVENT. For example, redeemPromoCode("ABC") sends a body that Gson
     * writes as code "ABC" and promotionType "PROMO_TEXT", the enum's name.
     */
    fun redeemPromoCode(code: String) : Single<BaseResponse> =
        redeemPromoCodeRepository.redeemPromoCode(HeaderFactory.buildHeaders(userPreference),HeaderFactory.buildLanguageHeaders(userPreference), RedeemPromoCodePram(code,PromoType.PROMO_TEXT))

}
