package net.brisator.toolidependency.promotion.referralcode.domain.usecase

import io.reactivex.Single
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.promotion.referralcode.domain.model.request.SubmitReferralCodePrams
import net.brisator.toolidependency.promotion.referralcode.domain.repository.SubmitReferralCodeRepository
import javax.inject.Inject

/**
 * Class for Submitting referral code.
 */
class SubmitReferralCodeUseCase @Inject constructor(private val referralCodeRepository: SubmitReferralCodeRepository) {

    /**
     * Function for Submitting referral code.
     *
     * @param referralCode Request body holding the referral code
     */
    fun submitReferralCode(referralCode: SubmitReferralCodePrams) : Single<BaseResponse> =
            referralCodeRepository.submitReferralCode(referralCode)
}
