/*
 * Contract for fetching an UpdateSource for a platform. RepositoryModule binds
 * RemoteUpdateRepository to it.
 */
package net.brisator.toolidependency.update.domain.repository

import io.reactivex.Observable

import net.brisator.toolidependency.update.model.UpdateSource
import net.brisator.toolidependency.core.common.DeviceType as Platform

interface FirebaseConfigRepository {
    fun fetchConfig(platform: Platform): Observable<UpdateSource>
}
