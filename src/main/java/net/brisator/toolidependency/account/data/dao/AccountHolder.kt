/*
 * Declares a store for one current Account plus selected and fallback ids, read directly or
 * watched as a Flowable.
 */
package net.brisator.toolidependency.account.data.dao

import io.reactivex.Flowable
import net.brisator.toolidependency.account.data.local.model.Account

interface AccountHolder {

    fun getSelectedId(): Int

    /**
     * Accepts null, yet getSelectedId returns a non-null Int.
     */
    fun setSelectedId(accountId: Int?)

    fun setAccount(account: Account)

    fun getAccount(): Account

    fun setFallbackId(fallbackId: Int?)

    fun observeAccount(): Flowable<Account>

    fun clearAccount()

    // Clears the stored account before saving the new one.
    fun replaceAccount(account: Account) {
        clearAccount()
        setAccount(account)
    }

}
