/*
 * Use case that hands a push token to whichever RegisterPNRepository Dagger injects.
 */
package net.brisator.toolidependency.pushnotifications.domain.usecase

import net.brisator.toolidependency.pushnotifications.domain.repository.RegisterPNRepository
import javax.inject.Inject

class SavePNTokenUseCase @Inject constructor(private val repository: RegisterPNRepository) {
    fun execute(token: String) {
        repository.saveToken(token)
    }
}
