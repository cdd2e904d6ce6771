/*
 * Adapts the remote-config data source to FirebaseConfigRepository, forwarding the platform
 * unchanged and returning the source's stream as is, so fetch timing, filtering and error
 * behaviour all come from the data source.
 */
package net.brisator.toolidependency.data.repository.remote

import io.reactivex.Observable
import javax.inject.Inject
import net.brisator.toolidependency.core.common.DeviceType as Platform
import net.brisator.toolidependency.update.domain.repository.FirebaseConfigRepository
import net.brisator.toolidependency.data.source.remote.RemoteConfigDataSource
import net.brisator.toolidependency.update.model.UpdateSource

class RemoteUpdateRepository @Inject constructor(
    private val dataSource: RemoteConfigDataSource
) : FirebaseConfigRepository{

    override fun fetchConfig(platform: Platform): Observable<UpdateSource> {
        return dataSource.fetchUpdate(platform)
    }
}
