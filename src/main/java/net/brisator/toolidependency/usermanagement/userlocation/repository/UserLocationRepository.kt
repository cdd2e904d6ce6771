/*
 * Contract for the user-location data layer: read the cached location, fetch one remotely with
 * request parameters, and persist a location.
 */
package net.brisator.toolidependency.usermanagement.userlocation.repository

import io.reactivex.Observable
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.model.GeoLocationResponse
import net.brisator.toolidependency.usermanagement.userlocation.model.GeoLocation
import java.util.HashMap

interface UserLocationRepository {

  fun getCachedLocation(): Observable<GeoLocation?>

  /**
   * Returns the raw response rather than a GeoLocation, so callers must unwrap it.
   */
  fun fetchRemoteLocation(params:HashMap<String, String>): Observable<GeoLocationResponse>

  fun saveLocation(geoLocation: GeoLocation): Observable<Boolean>
}
