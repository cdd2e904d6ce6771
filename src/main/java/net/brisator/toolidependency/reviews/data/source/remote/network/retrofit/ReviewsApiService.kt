/*
 * Retrofit contract for the reviews endpoints. Each call POSTs a Gson-serialized param object and
 * returns a Single<Any>, so callers receive an untyped body and must map it themselves.
 */
package net.brisator.toolidependency.reviews.data.source.remote.network.retrofit

import io.reactivex.Single
import net.brisator.toolidependency.reviews.domain.model.params.DeleteReviewParam
import net.brisator.toolidependency.reviews.domain.model.params.GetMyReviewParam
import net.brisator.toolidependency.reviews.domain.model.params.GetReviewsParam
import net.brisator.toolidependency.reviews.domain.model.params.SubmitReviewParam
import retrofit2.http.Body
import retrofit2.http.POST

interface ReviewsApiService {

    /**
     * This path has no leading slash, unlike the other three, so Retrofit resolves it relative to
     * the base URL's path instead of the host root.
     */
    @POST("valuations/v1.1/getShowReviews")
    fun getReviews(@Body webserviceRequest: GetReviewsParam): Single<Any>

    @POST("/valuations/v1/getMyReview")
    fun getMyReview(@Body webserviceRequest: GetMyReviewParam): Single<Any>

    @POST("/valuations/v1/submitReview")
    fun submitReview(@Body webserviceRequest: SubmitReviewParam): Single<Any>

    @POST("/valuations/v1/deleteReview")
    fun deleteReview(@Body webserviceRequest: DeleteReviewParam): Single<Any>
}
