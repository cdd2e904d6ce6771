/*
 * Contract exposing a latestVersion string and an Observable of AppConfig. The update check
 * compares the config's version against latestVersion.
 */
package net.brisator.toolidependency.update.domain.repository

import io.reactivex.Observable

import net.brisator.toolidependency.core.update.domain.model.AppConfig

interface FirebaseDatabaseRepository {
    val latestVersion: String
    fun observeAppConfig(): Observable<AppConfig>
}
