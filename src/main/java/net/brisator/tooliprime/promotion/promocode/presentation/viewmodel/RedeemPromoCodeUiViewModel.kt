/*
 * Holds a Boolean and a String observable, created on first access; the promo code sheet writes
 * the success message of a redeemed code into the String one.
 */
package net.brisator.tooliprime.promotion.promocode.presentation.viewmodel

import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import javax.inject.Inject

class RedeemPromoCodeUiViewModel @Inject constructor() : DisposableViewModel() {

    private val mValidity: ObservableResource<Boolean> by lazy { ObservableResource<Boolean>() }
    private val mCode: ObservableResource<String> by lazy { ObservableResource<String>() }

    fun getConnectivitySubject(): ObservableResource<Boolean> = mValidity
    /**
     * receives the success message of a redeemed promo code
     */
    fun getConnectedSubject(): ObservableResource<String> = mCode
}
