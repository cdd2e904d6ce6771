package net.brisator.toolidependency.subscribe.upgrade.state

import net.brisator.toolidependency.subscribe.data.model.AccountTariff

/**
 * Error and Failure both hold a throwable but are distinct cases, so a when must handle each one.
 */
sealed class ResultState {
    object Loading : ResultState()
    object Idle : ResultState()
    class Success(val accountTariff: AccountTariff) : ResultState()
    class Error(val throwable: Throwable) : ResultState()
    class Failure(val throwable: Throwable) : ResultState()
    class StatusMessage(private val status: String, private val message: String) : ResultState()
    class Message(private val message: String) : ResultState()
}
