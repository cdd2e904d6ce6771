/*
 * Implements the configuration repository by handing each fetch straight to the injected remote
 * data source. The headers and query parameters pass through unchanged, and the data source's
 * Observable is returned as is, with no caching or mapping here.
 */
package net.brisator.toolidependency.appconfigurations.data.repository

import io.reactivex.Observable

import java.util.HashMap

import net.brisator.toolidependency.appconfigurations.domain.repository.AppConfigurationsRepository
import net.brisator.toolidependency.appconfigurations.data.source.remote.model.AppConfigurationsResponse
import net.brisator.toolidependency.appconfigurations.data.source.remote.network.AppConfigurationsRemoteDataSource

class AppConfigurationsRepositoryImp(private val remoteDataSource: AppConfigurationsRemoteDataSource):AppConfigurationsRepository {

    override fun fetchAppConfigurations(headers: HashMap<String, String>, queryParams: HashMap<String, String>): Observable<AppConfigurationsResponse> {
        return remoteDataSource.fetchAppConfigurations(headers,queryParams)
    }
}
