/*
 * Passes account tariff-plan queries and plan-change requests straight through to the remote data
 * source and returns its RxJava Observables unchanged, so callers subscribe and choose schedulers
 * themselves.
 */
package net.brisator.toolidependency.subscribe.data.repository

import io.reactivex.Observable
import java.util.HashMap
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.subscribe.data.model.AccountTariffPlanResponse
import net.brisator.toolidependency.subscribe.data.source.remote.AccountSubscriptionRemoteDataSource
import net.brisator.toolidependency.subscribe.params.ChangeAccountPlanParams

class AccountSubscriptionRepository(
    private val accountSubscriptionRemoteDataSource: AccountSubscriptionRemoteDataSource
) {

    fun getAccountTariffPlan(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>
    ):Observable<AccountTariffPlanResponse> {
        return accountSubscriptionRemoteDataSource.getAccountTariffPlan(headers, queryParams)
    }

    /**
     * The caller's header and query maps go along with the request body, and nothing is cached or
     * validated here.
     */
    fun changeAccountPlan(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        changeAccountPlanParams: ChangeAccountPlanParams
    ): Observable<BaseResponse> {
        return accountSubscriptionRemoteDataSource.changeAccountPlan(headers, queryParams, changeAccountPlanParams)
    }

}
