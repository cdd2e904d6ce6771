package net.brisator.toolidependency.promotion.referralcode.domain.repository

import io.reactivex.Single
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.promotion.referralcode.domain.model.request.SubmitReferralCodePrams

/**
 * Interface for Submitting referral code.
 */
interface SubmitReferralCodeRepository {

    /**
     * Function for Submitting referral code.
     *
     * @param referralCode Request body holding the referral code
     */
    fun submitReferralCode(referralCode: SubmitReferralCodePrams): Single<BaseResponse>
}
