/*
 * Passes account calls from the presentation layer to AccountRepository, building request and
 * language headers from UserPreferences for the two header-based calls. Those headers are computed
 * when the method is called, not when the returned Single is subscribed. fetchAccount and
 * getAccountFlowable are thin views over getAccountInfo and observeAccount.
 */
package net.brisator.toolidependency.account.inject.presenter

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import javax.inject.Inject
import net.brisator.toolidependency.account.domain.repository.AccountRepository
import net.brisator.toolidependency.account.data.local.model.Account
import net.brisator.toolidependency.core.common.HeaderFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

/**
 * Service to expose account repository methods to presentation layer
 */
class AccountService @Inject constructor(
    private val accountRepository: AccountRepository,
    private val userPreference: UserPreferences
) {

    fun getAccountInfo(): Single<Account?> {
        // Headers are built eagerly here, so a Single subscribed later still uses the preference
        // values read at call time.
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        return accountRepository.fetchAccount(headers, languageHeaders)
    }

    fun getAccountSettings(): Single<Account?> {
        val headers = HeaderFactory.buildHeaders(userPreference)
        val languageHeaders = HeaderFactory.buildLanguageHeaders(userPreference)
        // Delegates to updateAccount rather than fetchAccount, with the same two header sets as
        // getAccountInfo.
        return accountRepository.updateAccount(headers, languageHeaders)
    }

    fun observeAccount(): Flowable<Account> {
        return accountRepository.observeAccounts()
    }

    fun enableProfile(profileId: Int): Observable<Boolean> {
        return accountRepository.canWatch(profileId)
    }

    fun disableProfile(profileId: Int): Observable<Boolean> {
        return accountRepository.canPurchase(profileId)
    }

    /**
     * getAccountInfo as a stream of accounts: the repository stores and emits only a non-null one.
     */
    fun fetchAccount(): Single<Account> = getAccountInfo().map { it!! }

    fun getAccountFlowable(): Flowable<Account> = observeAccount()
}
