/*
 * Fetches the account's tariff plans and changes the account's plan, turning repository replies
 * into status objects. Each public method builds auth headers and language query parameters from
 * UserPreferences and calls AccountSubscriptionRepository. It then maps the reply through flatMap
 * and turns any thrown error into a status through onErrorReturn. As a result, subscribers receive
 * a status item instead of an onError signal.
 */
package net.brisator.toolidependency.subscribe.account.di

import io.reactivex.Observable

import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.subscribe.data.model.AccountTariffPlanResponse
import net.brisator.toolidependency.subscribe.data.repository.AccountSubscriptionRepository
import net.brisator.toolidependency.subscribe.params.ChangeAccountPlanParams
import net.brisator.toolidependency.subscribe.status.AccountTariffPlanStatus
import net.brisator.toolidependency.subscribe.status.ChangeAccountPlanStatus
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import javax.inject.Inject

class AccountSubscriptionUseCase @Inject constructor(
    private val accountSubscriptionRepository: AccountSubscriptionRepository,
    private val userPreference: UserPreferences
) {
    private val stateHolder: ObservableResource<Any> = ObservableResource()

    fun getAccountTariffPlans(): Observable<AccountTariffPlanStatus> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)
        // Every tariff request is sent with startingServiceLevel=1. The indexed assignment needs
        // buildLanguageHeaders to return a mutable map.
        queryParams["startingServiceLevel"] = "1"

        return accountSubscriptionRepository
            .getAccountTariffPlan(
                headers,
                queryParams
            )
            .flatMap {
                mapTariffPlansResponse(it)
            }
            .onErrorReturn {
                // Failures from the repository or from the mapper become Failed, which carries the
                // Throwable.
                mapTariffPlansError(it)
            }
    }

    private fun mapTariffPlansResponse(it: AccountTariffPlanResponse): Observable<AccountTariffPlanStatus> {
        // Only the exact status "OK" counts as success; a null status fails this check.
        return if (it.status == "OK") {
            // Only the first result entry is read. If result is empty, or result[0] has no
            // tariffs, the caller gets Empty rather than Loaded.
            if (it.result.isNotEmpty() && it.result[0].tariffs.isNotEmpty()) {
                Observable.just(
                    AccountTariffPlanStatus.Loaded(
                        it.result[0].tariffs,
                        it.result[0].accountName
                    )
                )
            } else {
                Observable.just(AccountTariffPlanStatus.Empty)
            }
        } else {
            // A missing status falls back to UNKNOWN_STATUS and a missing message to an empty
            // string, so ErrorStatus is always given non-null text.
            Observable.just(
                AccountTariffPlanStatus.ErrorStatus(
                    it.status ?: "UNKNOWN_STATUS",
                    it.message ?: ""
                )
            )
        }
    }

    private fun mapTariffPlansError(it: Throwable): AccountTariffPlanStatus{
        return AccountTariffPlanStatus.Failed(it)
    }

    /**
     * Wraps the store reference ID as the request body. Unlike the tariff request, it adds no
     * extra query parameter.
     */
    fun changeAccountPlan(storeReferenceId:String): Observable<ChangeAccountPlanStatus> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val queryParams = HeaderFactory.buildLanguageHeaders(userPreference)

        return accountSubscriptionRepository
            .changeAccountPlan(
                headers,
                queryParams,
                ChangeAccountPlanParams(storeReferenceId)
            )
            .flatMap {
                mapChangePlanResponse(it)
            }
            .onErrorReturn {
                // A thrown error becomes Error, so this stream also ends with a status item.
                mapChangePlanError(it)
            }
    }

    private fun mapChangePlanResponse(it: BaseResponse): Observable<ChangeAccountPlanStatus> {
        // Any status other than "OK", null included, gives ErrorStatus; success carries the server
        // message or an empty string.
        return if (it.status == "OK") {
            Observable.just(ChangeAccountPlanStatus.Success(it.message ?: ""))
        }else{
            Observable.just(ChangeAccountPlanStatus.ErrorStatus(it.status ?: "UNKNOWN_STATUS", it.message ?: ""))
        }
    }

    private fun mapChangePlanError(it: Throwable): ChangeAccountPlanStatus {
        return ChangeAccountPlanStatus.Error(it)
    }

    companion object {
    }

}
