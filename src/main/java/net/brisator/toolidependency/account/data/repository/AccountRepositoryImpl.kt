/*
 * Account repository that serves the account from the local holder and refreshes it from the
 * remote source. fetchAccount writes each fetched result into the holder. updateAccount returns
 * the holder's account when its selected id is positive, and otherwise fetches. canWatch and
 * canPurchase only store their argument in the holder and then emit true.
 */
package net.brisator.toolidependency.account.data.repository

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single

import java.util.HashMap

import javax.inject.Inject
import net.brisator.toolidependency.account.domain.repository.AccountRepository
import net.brisator.toolidependency.account.data.local.model.Account
import net.brisator.toolidependency.account.data.dao.AccountHolder
import net.brisator.toolidependency.account.data.service.AccountRemoteDataSource

class AccountRepositoryImpl @Inject constructor(
    private val accountRemoteDataSource: AccountRemoteDataSource,
    private val accountDao: AccountHolder
) : AccountRepository {
    override fun observeAccounts(): Flowable<Account> = accountDao.observeAccount()
    override fun fetchAccount(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>
    ): Single<Account?> = accountRemoteDataSource.fetchAccount(headers,queryParams).map {
        // Only a non-null result is written to the DAO. A null result fails the Single, as RxJava 2
        // carries no null, and leaves the cache untouched.
        it.result?.also { account ->
            accountDao.replaceAccount(account)
        }
    }


    /**
     * blockingGet runs inside fromCallable, so the network call runs on the subscriber's
     * scheduler. A fetch error is rethrown and becomes this Single's error. A null return also
     * errors, because RxJava 2 rejects null values.
     */
    override fun updateAccount(headers: HashMap<String, String>, queryParams: HashMap<String, String>): Single<Account?> =
        Single.fromCallable {
            // Without a cached account, fetch it from the server
            return@fromCallable if(accountDao.getSelectedId() > 0) {
                accountDao.getAccount()
            } else
                fetchAccount(headers, queryParams).blockingGet()
        }

    /**
     * The holder call runs on subscription. If it throws, the Observable emits an error instead of
     * true.
     */
    override fun canWatch(remainingUnlocks: Int): Observable<Boolean> =
        Observable.fromCallable { accountDao.setSelectedId(remainingUnlocks).let { true } }

    override fun canPurchase(watchingHours: Int): Observable<Boolean> =
        Observable.fromCallable { accountDao.setFallbackId(watchingHours).let { true } }

}
