/*
 * Passes each location request to one of two sources and adds no logic of its own. Remote fetches
 * go to the remote data source, while cached reads and saves go to the local one. Fetching a
 * remote location does not store it here, so a caller that wants it cached must pass the result to
 * saveLocation itself.
 */
package net.brisator.toolidependency.usermanagement.userlocation.data.repository

import io.reactivex.Observable
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.userlocation.data.source.local.UserLocationLocalDataSource
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.UserLocationRemoteDataSource
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.model.GeoLocationResponse
import net.brisator.toolidependency.usermanagement.userlocation.model.GeoLocation
import net.brisator.toolidependency.usermanagement.userlocation.repository.UserLocationRepository

class UserLocationRepositoryImpl(private val userLocationRemoteDataSource: UserLocationRemoteDataSource,
                                 private val userLocationLocalDataSource: UserLocationLocalDataSource)
    : UserLocationRepository {
    /**
     * Returns the remote Observable unchanged, so the request runs on subscription and any error
     * reaches the subscriber.
     */
    override fun fetchRemoteLocation(headers: HashMap<String, String>): Observable<GeoLocationResponse> {
        return userLocationRemoteDataSource.fetchUserLocation(headers)
    }

    /**
     * Completes without emitting anything when no stored location can be parsed.
     */
    override fun getCachedLocation(): Observable<GeoLocation?> {
        return userLocationLocalDataSource.loadUserLocation()
    }

    /**
     * The local source may emit true even when nothing was written.
     */
    override fun saveLocation(geoLocation: GeoLocation): Observable<Boolean> {
        return userLocationLocalDataSource.saveUserLocation(geoLocation)
    }
}
