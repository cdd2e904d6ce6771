package net.brisator.toolidependency.subscribe.status

import net.brisator.toolidependency.subscribe.data.model.AccountTariff

/**
 * Sealed class for defining AccountTariffPlans Status
 * Used as states for managing changes
 */
sealed class AccountTariffPlanStatus{
    object Empty: AccountTariffPlanStatus()
    class ErrorStatus(val status: String, val message: String): AccountTariffPlanStatus()
    class Failed(val throwable: Throwable): AccountTariffPlanStatus()
    /**
     * Loaded carries the plan list together with the account name, and both are passed on into
     * TariffsState.GetAccountTariffPlanSuccess.
     */
    class Loaded(val tariffs: List<AccountTariff>, val accountName: String): AccountTariffPlanStatus()
}
