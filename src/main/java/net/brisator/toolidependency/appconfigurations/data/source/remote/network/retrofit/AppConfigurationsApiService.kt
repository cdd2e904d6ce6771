/*
 * Retrofit declaration of the GET request for app configurations, with caller-supplied headers and
 * query parameters.
 */
package net.brisator.toolidependency.appconfigurations.data.source.remote.network.retrofit

import io.reactivex.Observable

import java.util.HashMap

import net.brisator.toolidependency.appconfigurations.data.source.remote.model.AppConfigurationsResponse

import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.QueryMap

interface AppConfigurationsApiService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment the base URL carries.
     */
    @GET("/mobile/app/configurations")
    fun getAppConfigurations(@HeaderMap headers: HashMap<String, String>,
                         @QueryMap params: HashMap<String, String>): Observable<AppConfigurationsResponse>
}
