/*
 * View model that passes each new push token from ReceiveNotificationsService to
 * SavePNTokenUseCase, calling it synchronously.
 */
package net.brisator.toolidependency.pushnotifications.presentation.viewmodel

import net.brisator.toolidependency.base.DisposableViewModel
import net.brisator.toolidependency.pushnotifications.domain.usecase.SavePNTokenUseCase
import javax.inject.Inject

class PnTokenViewModel @Inject constructor(private val savePNTokenUseCase: SavePNTokenUseCase) : DisposableViewModel() {

    fun saveToken(token: String) {
        savePNTokenUseCase.execute(token)
    }
}
