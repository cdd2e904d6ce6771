package net.brisator.toolidependency.account.domain.repository

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.account.data.local.model.Account

/**
 * Account lookups and permission checks; canWatch and canPurchase take an Int id, while
 * Account.accountId is a String.
 */
interface AccountRepository {

    fun fetchAccount2(apiQueryParams: HashMap<String, String>,
                      queryParams: HashMap<String, String>): Single<Account>

    fun updateAccount(apiQueryParams: HashMap<String, String>,
                      queryParams: HashMap<String, String>): Single<Account>

    fun observeAccounts(): Flowable<Account>

    fun canWatch(accountId: Int): Observable<Boolean>

    fun canPurchase(accountId: Int): Observable<Boolean>

}
