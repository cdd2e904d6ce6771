/*
 * Wraps the Retrofit service and forwards the tariff-plan and plan-change calls with their
 * arguments unchanged, sitting between the repository and the API service.
 */
package net.brisator.toolidependency.subscribe.data.source.remote

import io.reactivex.Observable
import java.util.HashMap
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.subscribe.data.model.AccountTariffPlanResponse
import net.brisator.toolidependency.subscribe.params.ChangeAccountPlanParams

class AccountSubscriptionRemoteDataSource(
    private val accountSubscriptionAPIService: AccountSubscriptionAPIService
) {


    fun getAccountTariffPlan(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>
    ): Observable<AccountTariffPlanResponse> {
        return accountSubscriptionAPIService.getAccountTariffPlan(headers, queryParams)
    }

    /**
     * Only the two Observable endpoints are forwarded; the service's premium-tariff and upgrade
     * calls have no method here.
     */
    fun changeAccountPlan(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        changeAccountPlanParams: ChangeAccountPlanParams
    ): Observable<BaseResponse> {
        return accountSubscriptionAPIService.changeAccountPlan(headers,queryParams, changeAccountPlanParams)
    }

}
