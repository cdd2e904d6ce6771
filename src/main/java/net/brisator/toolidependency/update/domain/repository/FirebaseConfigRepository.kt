package net.brisator.toolidependency.update.domain.repository

import io.reactivex.Observable

import net.brisator.toolidependency.update.model.UpdateSource
import net.brisator.toolidependency.core.common.Platform

interface FirebaseConfigRepository {
    fun fetchConfig(platform: Platform): Observable<UpdateSource>
}
