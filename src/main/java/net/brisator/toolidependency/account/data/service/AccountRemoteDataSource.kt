package net.brisator.toolidependency.account.data.service

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.account.data.source.remote.AccountApiService
import net.brisator.toolidependency.account.data.source.remote.response.AccountResponse

class AccountRemoteDataSource(
        private val accountApiService: AccountApiService
) {

    /**
     * Hands headers and queryParams straight to the API service; the AccountResponse is returned
     * without mapping to Account.
     */
    fun fetchAccount(headers: HashMap<String, String>,
                     queryParams: HashMap<String, String>
    ): Single<AccountResponse> =
            accountApiService.getAccount(headers, queryParams)
}
