/*
 * Passes the platform straight to fetchConfig and returns the repository's Observable of
 * UpdateSource unchanged, with no mapping or error handling.
 */
package net.brisator.toolidependency.theme.module

import io.reactivex.Observable

import javax.inject.Inject
import net.brisator.toolidependency.update.model.UpdateSource
import net.brisator.toolidependency.core.common.DeviceType as Platform
import net.brisator.toolidependency.update.domain.repository.FirebaseConfigRepository

class ConfigUseCase @Inject constructor(private val firebaseConfigRepository: FirebaseConfigRepository) {
    fun getConfig(platform: Platform): Observable<UpdateSource> =
        firebaseConfigRepository.fetchConfig(platform)
}
