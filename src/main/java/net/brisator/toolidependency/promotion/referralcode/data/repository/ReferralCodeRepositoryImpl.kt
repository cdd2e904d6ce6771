/*
 * Submits a referral code through ReferralCodeApi. Unlike the promo-code repository, this class
 * builds the request headers itself from the injected UserPreferences, so callers pass only the
 * request body. No language query parameters are added on this path.
 */
package net.brisator.toolidependency.promotion.referralcode.data.repository

import javax.inject.Inject
import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.promotion.referralcode.data.remote.ReferralCodeApi
import net.brisator.toolidependency.promotion.referralcode.domain.model.request.SubmitReferralCodePrams
import net.brisator.toolidependency.promotion.referralcode.domain.repository.SubmitReferralCodeRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

/**
 * Class for Submitting referral code.
 */
class ReferralCodeRepositoryImpl @Inject constructor(private val userPreference: UserPreferences, private val referralCodeApi: ReferralCodeApi) : SubmitReferralCodeRepository {

    /**
     * Function for Submitting referral code.
     *
     *  @param referralCode Request body holding the referral code
     */
    override fun submitReferralCode(referralCode: SubmitReferralCodePrams): Single<BaseResponse> =
            referralCodeApi.submitReferralCode(getHeaders(), referralCode)

    /**
     * Builds a new header map from UserPreferences on every call, so a submission uses whatever
     * the preferences hold at that moment.
     */
    fun getHeaders(): HashMap<String, String> = HeaderFactory.buildHeaders(userPreference)
}
