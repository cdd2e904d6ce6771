/*
 * Forwards configuration requests straight to the Retrofit service, so callers get the same
 * Observable the service returns.
 */
package net.brisator.toolidependency.appconfigurations.data.source.remote.network

import io.reactivex.Observable

import java.util.HashMap

import net.brisator.toolidependency.appconfigurations.data.source.remote.model.AppConfigurationsResponse
import net.brisator.toolidependency.appconfigurations.data.source.remote.network.retrofit.AppConfigurationsApiService

class AppConfigurationsRemoteDataSource(private val api: AppConfigurationsApiService) {
    /**
     * Headers and query parameters go through unchanged, with nothing added or removed here.
     */
    fun fetchAppConfigurations(headers: HashMap<String, String>,
                               queryParams: HashMap<String, String>): Observable<AppConfigurationsResponse>
            = api.getAppConfigurations(headers, queryParams)
}
