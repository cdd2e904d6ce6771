/*
 * Exposes the realtime-database config to the domain layer: the stored version name is read
 * straight from the data source, and config updates are passed through with each entity mapped to
 * an AppConfig.
 */
package net.brisator.toolidependency.data.repository.database

import io.reactivex.Observable
import javax.inject.Inject
import net.brisator.toolidependency.core.update.domain.model.AppConfig
import net.brisator.toolidependency.update.domain.repository.FirebaseDatabaseRepository
import net.brisator.toolidependency.data.mapper.toModel
import net.brisator.toolidependency.data.source.database.AppUpdateDataSource

class DatabaseUpdateRepository @Inject constructor(
    private val dataSource: AppUpdateDataSource
): FirebaseDatabaseRepository {

    /**
     * Read anew from the data source on each access, not cached here.
     */
    override val latestVersion: String
        get() = dataSource.getStoredVersion()

    override fun observeAppConfig(): Observable<AppConfig> {
        return dataSource
            .observeUpdates()
            .map { it.toModel() }
    }
}
