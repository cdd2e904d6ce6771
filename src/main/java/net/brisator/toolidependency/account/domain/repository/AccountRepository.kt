package net.brisator.toolidependency.account.domain.repository

import io.b.f_2
import io.b.n
import io.b.w
import java.util.HashMap
import net.brisator.toolidependency.account.data.local.model.Account

/**
 * Account lookups and permission checks; canWatch and canPurchase take an Int id, while
 * Account.accountId is a String.
 */
interface AccountRepository {

    fun fetchAccount2(apiQueryParams: HashMap<String, String>,
                      queryParams: HashMap<String, String>): w<Account>

    fun updateAccount(apiQueryParams: HashMap<String, String>,
                      queryParams: HashMap<String, String>): w<Account>

    fun observeAccounts(): f_2<Account>

    fun canWatch(accountId: Int): n<Boolean>

    fun canPurchase(accountId: Int): n<Boolean>

}
