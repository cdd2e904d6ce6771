/*
 * Declares the Retrofit HTTP endpoints for reading account tariffs and for changing or upgrading a
 * plan, and Retrofit generates their implementation. Every method takes header and query maps
 * built by the caller, so authentication and any extra parameters come from outside. The
 * tariff-list and plan-change calls emit Observables, while the premium-tariff and upgrade calls
 * return Singles.
 */
package net.brisator.toolidependency.subscribe.data.source.remote

import io.reactivex.Observable
import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.subscribe.data.model.AccountTariffPlanResponse
import net.brisator.toolidependency.subscribe.params.ChangeAccountPlanParams
import net.brisator.toolidependency.subscribe.params.UpgradeAccountParams
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface AccountSubscriptionAPIService {

    @GET("mobile/user/v3/getAccountsTariffs")
    fun getAccountTariffPlan(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>
    ): Observable<AccountTariffPlanResponse>

    /**
     * The response is typed as Any, so the body is not mapped to a model class here.
     */
    @GET("mobile/user/v1/getPremiumAccountTariff")
    fun getPremiumPlanTariff(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>
    ): Single<Any>

    @POST("mobile/user/upgradeAccountV2")
    fun subscribe(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body upgradeAccountDto: UpgradeAccountParams
    ): Single<BaseResponse>

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path in the base URL, unlike the relative paths above.
     */
    @POST("/mobile/user/changeAccountPlan")
    fun changeAccountPlan(
        @HeaderMap headers: HashMap<String, String>,
        @QueryMap queryParams: HashMap<String, String>,
        @Body changeAccountPlanParams: ChangeAccountPlanParams
    ): Observable<BaseResponse>

}
