/*
 * Keeps the user's location as a JSON string in the userLocation preference, converting with the
 * imported serializer functions. Both methods wrap their work in a cold Observable, so the
 * preference is read or written only when subscribed, on the subscriber's scheduler, not when the
 * method is called.
 */
package net.brisator.toolidependency.usermanagement.userlocation.data.source.local

import io.reactivex.Observable
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userlocation.model.GeoLocation
import net.brisator.toolidependency.usermanagement.userlocation.model.serializer.fromJson as mapStringToUserLocation
import net.brisator.toolidependency.usermanagement.userlocation.model.serializer.toJson as mapUserLocationToString

class UserLocationLocalDataSource(private val userPreference: UserPreferences) {

    fun loadUserLocation(): Observable<GeoLocation?> {
        // defer reads the preference on each subscription, so a location saved after this call is
        // still seen.
        return Observable.defer<GeoLocation?> {
            val userLocation = mapStringToUserLocation(userPreference.userLocation)
            // A missing or unparsable value gives an empty stream, not a null item.
            if (userLocation != null) Observable.just<GeoLocation?>(userLocation) else Observable.empty<GeoLocation?>()
        }
    }

    fun saveUserLocation(userLocation: GeoLocation): Observable<Boolean> {
        return Observable.fromCallable {
            val userLocationStr = mapUserLocationToString(userLocation)
            // If serialization yields null, the stored value stays as it was.
            if (userLocationStr != null) {
                userPreference.userLocation = userLocationStr
            }
            true
        }
    }
}
