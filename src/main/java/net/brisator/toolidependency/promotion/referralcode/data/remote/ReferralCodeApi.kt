/*
 * Retrofit contract that POSTs a referral code, with headers from a caller-built map and the
 * params object as the body, returning one BaseResponse.
 */
package net.brisator.toolidependency.promotion.referralcode.data.remote

import io.reactivex.Single
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.promotion.referralcode.domain.model.request.SubmitReferralCodePrams as SubmitReferralCodeParams
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

interface ReferralCodeApi {
    /**
     * With the leading slash, Retrofit resolves this path from the host root and ignores any path
     * in the base URL.
     */
    @POST("/mobile/promotions/submitReferral")
    fun submitReferralCode(
        @HeaderMap headers: HashMap<String, String>,
        @Body params: SubmitReferralCodeParams
    ): Single<BaseResponse>
}
