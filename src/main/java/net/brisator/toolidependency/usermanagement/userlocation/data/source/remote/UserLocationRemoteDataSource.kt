package net.brisator.toolidependency.usermanagement.userlocation.data.source.remote

import io.reactivex.Observable
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.model.GeoLocationResponse
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.network.GeoLocationApiService

/**
 * Thin wrapper over the API service that forwards the caller's header map as is and returns the
 * service's Observable without retry, mapping or caching.
 */
class UserLocationRemoteDataSource(private val geoLocationApiService: GeoLocationApiService) {
    fun fetchUserLocation(headers: HashMap<String, String>): Observable<GeoLocationResponse> {
        return geoLocationApiService.getUserLocation(headers)
    }
}
