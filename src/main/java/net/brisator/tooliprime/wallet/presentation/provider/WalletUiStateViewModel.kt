/*
 * Holds the wallet screen's UI signals as lazily created observable resources, one per kind of
 * event, and showSuccessMessage returns the very same object as rechargeSuccess rather than a
 * separate stream.
 */
package net.brisator.tooliprime.wallet.presentation.provider

import net.brisator.toolidependency.base.domain.exception.TooliException as AppException
import net.brisator.toolidependency.livedata.ObservableResource
import net.brisator.toolidependency.base.DisposableViewModel
import javax.inject.Inject

class WalletUiStateViewModel @Inject constructor() : DisposableViewModel() {

    val connectivitySubject by lazy { ObservableResource<Boolean>() }
    val connectedSubject by lazy { ObservableResource<AppException>() }
    val reloadTrigger by lazy { ObservableResource<Void>() }
    val rechargeSuccess by lazy { ObservableResource<Boolean>() }
    val showSuccessMessage get() = rechargeSuccess
}
