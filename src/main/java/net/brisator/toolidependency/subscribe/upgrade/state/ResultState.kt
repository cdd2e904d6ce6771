/*
 * Closed set of outcomes for subscribing to an account tariff.
 */
package net.brisator.toolidependency.subscribe.upgrade.state

import net.brisator.toolidependency.subscribe.data.model.AccountTariff

sealed class ResultState {
    /**
     * Cases without data are singleton objects, and the cases with data are classes.
     */
    object SubscribeAccountTariffLoading : ResultState()
    object UserNotVerified : ResultState()
    /**
     * Carries the tariff that the wallet balance could not cover.
     */
    class InsufficientWalletBalance(val accountTariff: AccountTariff) : ResultState()
    class WalletBalanceFetchingFailed(val throwable: Throwable) : ResultState()
    class SubscribeAccountTariffFailed(val throwable: Throwable) : ResultState()
    /**
     * Status and message are private, so code outside this class cannot read them.
     */
    class SubscribeAccountTariffErrorStatus(private val status: String, private val message: String) : ResultState()
    class SubscribeAccountTariffSuccess(private val message: String) : ResultState()
}
