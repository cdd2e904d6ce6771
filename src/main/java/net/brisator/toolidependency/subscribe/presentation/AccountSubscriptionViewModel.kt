/*
 * Drives the account tariff screen through two Rx subjects: tariff plan states go into a
 * BehaviorSubject and subscription results go into a PublishSubject. Plans for the signed-in
 * account load as soon as the view model is built. To subscribe, call setCurrentAccountTariff
 * first and then subscribeToCurrentAccountTariff, which checks activation, then the wallet
 * balance, then changes the plan. Each request runs on the io scheduler and is observed on the
 * Android main thread, and every chain is added to the inherited disposables.
 */
package net.brisator.toolidependency.subscribe.presentation

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import net.brisator.toolidependency.account.data.local.model.Account
import net.brisator.toolidependency.account.inject.presenter.AccountService
import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.livedata.BaseResponse
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.subscribe.account.di.AccountSubscriptionUseCase
import net.brisator.toolidependency.subscribe.status.AccountTariffPlanStatus
import net.brisator.toolidependency.subscribe.status.ChangeAccountPlanStatus
import net.brisator.toolidependency.subscribe.data.model.AccountTariff
import net.brisator.toolidependency.subscribe.upgrade.state.ResultState
import net.brisator.toolidependency.subscribe.upgrade.state.TariffsState
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository
import net.brisator.toolidependency.wallet.balance.domain.di.WalletBalanceUseCase
import javax.inject.Inject

class AccountSubscriptionViewModel @Inject constructor(
    private val accountSubscriptionUseCase: AccountSubscriptionUseCase,
    private val userPreference: UserPreferences,
    private val userInfoUseCase: UserInfoRepository,
    private val getUserAccountUseCase: AccountService,
    private val getWalletUseCase: WalletBalanceUseCase
    ): DisposableViewModel() {

    /**
     * Selected tariff, null until setCurrentAccountTariff runs; each subscribe call reads it once
     * at its start.
     */
    private var currentAccountTariff: AccountTariff?

    val accountTariffPlanUIStatusObservable : io.reactivex.subjects.BehaviorSubject<TariffsState> = io.reactivex.subjects.BehaviorSubject.create()
    /**
     * A PublishSubject delivers results only to observers attached when they are emitted, while
     * the tariff subject replays its latest state to late observers.
     */
    val accountSubscriptionUIStatusObservable : io.reactivex.subjects.PublishSubject<ResultState> = io.reactivex.subjects.PublishSubject.create()
    private val tariffPlanState =  ObservableResource<BaseResponse>()
    private val subscriptionState =  ObservableResource<Any>()

    /**
     * Loading starts at construction, so the tariff subject may already hold a state when the UI
     * subscribes; the BehaviorSubject replays it.
     */
    init{
        currentAccountTariff = null
        loadAccountTariffPlans()
    }

    /**
     * Returns the tariff state subject itself, so every tariff state passes through this one
     * instance.
     */
    fun getConnectivitySubject() : io.reactivex.subjects.BehaviorSubject<TariffsState> {
        return accountTariffPlanUIStatusObservable
    }

    /**
     * Returns the subscription result subject itself, shared by all steps of the subscribe flow.
     */
    fun getConnectedSubject() : io.reactivex.subjects.PublishSubject<ResultState>{
        return accountSubscriptionUIStatusObservable
    }

    /** get AccountTariff Plans */
    fun loadAccountTariffPlans() {
        // take(1) uses only the first account emitted, so later account changes do not reload
        // plans. Plan request errors are already turned into states inside
        // fetchAccountTariffPlans2, so this doOnError mainly sees account stream errors. The empty
        // subscribe callbacks absorb values and errors.
        getUserAccount2()
            .take(1)
            .flatMap { account ->
                fetchAccountTariffPlans2(account)
            }
            .doOnError { error ->
                getConnectivitySubject().onNext(TariffsState.GetAccountTariffPlanFailed(error))
            }.subscribe({}, {}).addTo(disposables)
    }

    private fun getUserAccount2(): Observable<Account> {
        return getUserAccountUseCase.observeAccount()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Emits Unit per status; the useful output is the TariffsState pushed as a side effect.
     */
    private fun fetchAccountTariffPlans2(account: Account): Observable<Unit> {
        return accountSubscriptionUseCase.getAccountTariffPlans()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Loading is pushed on subscription. An Empty status from the use case is later
                // mapped to GetAccountTariffPlanEmpty.
                getConnectivitySubject().onNext(TariffsState.GetAccountTariffPlanLoading)
            }
            .onErrorResumeNext { throwable: Throwable ->
                getConnectivitySubject().onNext(TariffsState.GetAccountTariffPlanFailed(throwable))
                // After pushing Failed, the error is replaced by an empty stream so the outer
                // chain completes without an error.
                Observable.empty<AccountTariffPlanStatus>()
            }
            .map {
                // Each plan status maps to one TariffsState.
                when (it) {
                    AccountTariffPlanStatus.Empty -> {
                        getConnectivitySubject().onNext(TariffsState.GetAccountTariffPlanEmpty)
                    }

                    is AccountTariffPlanStatus.Failed -> {
                        getConnectivitySubject().onNext(TariffsState.GetAccountTariffPlanFailed(it.throwable))
                    }

                    is AccountTariffPlanStatus.ErrorStatus ->{
                        getConnectivitySubject().onNext(
                            TariffsState.GetAccountTariffPlanErrorStatus(
                            it.status, it.message
                        ))
                    }
                    is AccountTariffPlanStatus.Loaded ->{
                        getConnectivitySubject().onNext(
                            TariffsState.GetAccountTariffPlanSuccess(
                                it.tariffs, account.accountCategoryId ?: "", it.accountName
                            )
                        )
                    }
                }
            }
    }

    /** AccountTariff Plan changing steps with wallet */
    fun subscribeToCurrentAccountTariff(){
        // capture a final reference to the currently-selected tariff
        val tariff = currentAccountTariff
         // take(1) acts on the first activation value only. Loading is pushed on subscription,
         // before that value arrives.
         userInfoUseCase.isUserActivated()
             .toObservable()
             .observeOn(AndroidSchedulers.mainThread())
             .subscribeOn(Schedulers.io())
             .take(1)
             .doOnSubscribe {
                 getConnectedSubject().onNext(ResultState.SubscribeAccountTariffLoading)
             }
             .doOnNext { activated ->
                 if (!activated) {
                     // An inactive user gets UserNotVerified and is stopped by the filter below, so no wallet
                     // or plan request is made.
                     getConnectedSubject().onNext(ResultState.UserNotVerified)
                 }
             }
             .filter {
                 it
             }
             .flatMap {
                 // With no tariff selected, the flow ends here after Loading and, for an active
                 // user, emits nothing more.
                 tariff?.let { t ->
                     checkWalletBalanceAndSubscribe2(t)
                 } ?: Observable.empty()
             }
             .subscribe({}, {})
             .addTo(disposables)
    }

    /**
     * The parameter shadows the field, so the tariff captured at the start of the call is used
     * even if the selection changes meanwhile.
     */
    private fun checkWalletBalanceAndSubscribe2(currentAccountTariff: AccountTariff): Observable<ChangeAccountPlanStatus> {
        return getWalletUseCase.refreshBalance()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError{throwable ->
                getConnectedSubject().onNext(ResultState.WalletBalanceFetchingFailed(throwable))
            }
            .flatMap {response ->
                val balance: Int = response.result ?: 0
                // A null balance or price counts as 0. For example, balance 50 with price 50 gives
                // true and the flow proceeds; price 60 gives false; a null price always passes.
                val price: Int = currentAccountTariff.price?.coins ?: 0
                Observable.just(balance >= price)
            }.doOnNext {hasEnoughBalance ->
                if (!hasEnoughBalance) {
                    // When coins are short, InsufficientWalletBalance is emitted with the tariff and the filter
                    // below skips the plan change.
                    getConnectedSubject().onNext(ResultState.InsufficientWalletBalance(currentAccountTariff))
                }
            }
            .filter { it }
            .flatMap {
                // The plan change is requested by the tariff's third-party store id.
                changeAccountPlan2(currentAccountTariff.thirdPartyStoreId)
            }
    }

    /**
     * Pushes one ResultState per plan-change status. A stream error is pushed as
     * SubscribeAccountTariffFailed and then ends in the empty error callback of the caller's
     * subscribe.
     */
    private fun changeAccountPlan2(thirdPartyStoreId: String): Observable<ChangeAccountPlanStatus> {
        return accountSubscriptionUseCase.changeAccountPlan(thirdPartyStoreId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable ->
                getConnectedSubject().onNext(ResultState.SubscribeAccountTariffFailed(throwable))
            }
            .doOnNext {
                // Error and ErrorStatus are kept apart so the UI gets either a throwable or a
                // status and message pair.
                when(it){
                    is ChangeAccountPlanStatus.Error -> {
                        getConnectedSubject().onNext(
                            ResultState.SubscribeAccountTariffFailed(it.throwable)
                        )
                    }
                    is ChangeAccountPlanStatus.ErrorStatus ->{
                        getConnectedSubject().onNext(
                            ResultState.SubscribeAccountTariffErrorStatus(
                                it.status, it.message
                            )
                        )
                    }
                    is ChangeAccountPlanStatus.Success ->{
                        getConnectedSubject().onNext(
                            ResultState.SubscribeAccountTariffSuccess(it.message)
                        )
                    }
                }
            }
    }

    /**
     * Only stores the selection; no request runs until subscribeToCurrentAccountTariff is called.
     */
    fun setCurrentAccountTariff(accountTariff: AccountTariff) {
        currentAccountTariff = accountTariff
    }
}
