package net.brisator.toolidependency.theme.module

import io.reactivex.Observable

import net.brisator.toolidependency.update.model.UpdateSource
import net.brisator.toolidependency.core.common.Platform
import net.brisator.toolidependency.update.domain.repository.FirebaseConfigRepository

class ConfigUseCase(private val firebaseConfigRepository: FirebaseConfigRepository) {
    fun getConfig(platform: Platform): Observable<UpdateSource> =
        firebaseConfigRepository.fetchConfig(platform)
}
