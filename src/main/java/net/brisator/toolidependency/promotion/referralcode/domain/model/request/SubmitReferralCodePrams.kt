package net.brisator.toolidependency.promotion.referralcode.domain.model.request

import com.google.gson.annotations.SerializedName

/**
 * Data class corresponds to a body prams of referral code API.
 */
data class SubmitReferralCodePrams(@SerializedName("code") val referralCode: String? = null)
