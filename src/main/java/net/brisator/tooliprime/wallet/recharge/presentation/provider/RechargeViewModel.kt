/*
 * Keeps the recharge screen's state as plain fields: the row picked in the product list, a label,
 * the purchase type and the coins the user needs. The setters only store values and notify no one,
 * so callers must read them back themselves.
 */
package net.brisator.tooliprime.wallet.recharge.presentation.provider

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.wallet.verifypurchase.model.PurchaseType
import javax.inject.Inject

class RechargeViewModel @Inject constructor() : DisposableViewModel() {

    private var quantity: Int? = 0
    private var label: String = ""
    /**
     * Read back through currentPosition and starts at 0, while RechargeAdapter uses -1 for
     * "nothing selected".
     */
    private var selectedPosition: Int = 0
    private var type: PurchaseType = PurchaseType.RECHARGE_WALLET

    fun setLabel(label: String) {
        this.label = label
    }

    fun setType(type: PurchaseType) {
        this.type = type
    }

    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    val currentPosition: Int
        get() = this.selectedPosition

    /**
     * The coins the user needs, which narrows the offered packages; 0 offers every package.
     */
    var requiredAmountOfCoins: Int
        get() = quantity ?: 0
        set(value) {
            quantity = value
        }

}
