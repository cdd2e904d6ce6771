/*
 * Forwards an account request to AccountApiService unchanged, adding no logic of its own.
 */
package net.brisator.toolidependency.account.data.service

import io.reactivex.Single
import java.util.HashMap
import javax.inject.Inject
import net.brisator.toolidependency.account.data.source.remote.AccountApiService
import net.brisator.toolidependency.account.data.source.remote.response.AccountResponse

class AccountRemoteDataSource @Inject constructor(
        private val accountApiService: AccountApiService
) {

    /**
     * Passes both maps through as given; the Single comes straight from the service, so its
     * scheduling and errors are the service's.
     */
    fun fetchAccount(headers: HashMap<String, String>,
                     queryParams: HashMap<String, String>
    ): Single<AccountResponse> =
            accountApiService.getAccount(headers, queryParams)
}
