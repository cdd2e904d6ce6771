/*
 * Retrofit interface for the location endpoint. The path is resolved against the service's base
 * URL, and every header map entry is sent as a request header.
 */
package net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.network

import io.reactivex.Observable
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.model.GeoLocationResponse
import retrofit2.http.GET
import retrofit2.http.HeaderMap

interface GeoLocationApiService {
    @GET("mobile/user/getUserLocation")
    fun getUserLocation(@HeaderMap headers: HashMap<String, String>): Observable<GeoLocationResponse>
}
