package net.brisator.toolidependency.subscribe.upgrade.state

import net.brisator.toolidependency.subscribe.data.model.AccountTariff

/**
 * Only GetAccountTariffPlanSuccess carries data: the tariffs plus the current category id and account name.
 */
sealed class TariffsState {
    object GetAccountTariffPlanEmpty : TariffsState()
    class GetAccountTariffPlanErrorStatus(private val status: String, private val message: String) : TariffsState()
    class GetAccountTariffPlanFailed(val throwable: Throwable) : TariffsState()
    object GetAccountTariffPlanLoading : TariffsState()
    class GetAccountTariffPlanSuccess(
        val accountTariffs: List<AccountTariff>,
        val currentAccountCategoryId: String,
        val accountName: String
    ) : TariffsState()
}
