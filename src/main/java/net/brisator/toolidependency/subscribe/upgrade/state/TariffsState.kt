package net.brisator.toolidependency.subscribe.upgrade.state

import net.brisator.toolidependency.subscribe.data.model.AccountTariff

/**
 * Only Loaded carries data: the tariffs plus the current category id and account name.
 */
sealed class TariffsState {
    object Idle : TariffsState()
    class StatusMessage(private val status: String, private val message: String) : TariffsState()
    class Error(val throwable: Throwable) : TariffsState()
    object Loading : TariffsState()
    class Loaded(
        val accountTariffs: List<AccountTariff>,
        val currentAccountCategoryId: String,
        val accountName: String
    ) : TariffsState()
}
