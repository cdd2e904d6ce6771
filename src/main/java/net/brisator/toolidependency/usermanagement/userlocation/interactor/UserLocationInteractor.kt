/*
 * Supplies the user's location in three ways. Remote lookups send headers built from stored
 * preferences and are unwrapped into a GeoLocation or an error. Cached lookups are reduced to a
 * two-letter country code. Saving goes through the repository, and its Boolean result is wrapped
 * again as an Observable.
 */
package net.brisator.toolidependency.usermanagement.userlocation.interactor

import io.reactivex.Observable
import net.brisator.toolidependency.core.common.buildHeaders as buildCommonHeaders
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userlocation.data.source.remote.model.GeoLocationResponse
import net.brisator.toolidependency.usermanagement.userlocation.exception.GeoLocationResponseException
import net.brisator.toolidependency.usermanagement.userlocation.model.GeoLocation
import net.brisator.toolidependency.usermanagement.userlocation.repository.UserLocationRepository
import java.util.Locale

class UserLocationInteractor(
    private val userLocationRepository: UserLocationRepository,
    private val userPreference: UserPreferences
) {

    fun getRemoteUserLocation(): Observable<GeoLocation> {
        return userLocationRepository.fetchRemoteLocation(
            buildCommonHeaders(
                userPreference.accessToken,
                deviceID = userPreference.deviceId,
                deviceName = userPreference.deviceName,
                platform = userPreference.platform.name
            )
        ).flatMap(::unwrapResponse)
    }

    private fun unwrapResponse(response: GeoLocationResponse): Observable<GeoLocation> {
        // Only OK yields the result, and any other status becomes a GeoLocationResponseException
        // carrying the status and the message, or an empty message when the message is null.
        return if (response.status == GeoLocationResponse.Status.OK) {
            Observable.just(response.result)
        } else {
            Observable.error(GeoLocationResponseException(response.message ?: "", response.status))
        }
    }

    fun getLocalUserLocation(): Observable<String?> {
        return userLocationRepository.getCachedLocation()
            .flatMap { resolveCountryCode(it) }
    }

    /**
     * Resolves [geoLocation] country code to its two-letter ISO country code
     */
    private fun resolveCountryCode(geoLocation: GeoLocation?): Observable<String?> {
        // A null location or country yields an empty string rather than null.
        val country = geoLocation?.country ?: return Observable.just("")

        // Codes shorter than three characters, including empty ones, are returned unchanged as if
        // they were already alpha-2.
        if (country.length < 3) {
            return Observable.just(country)
        }

        var map = mutableMapOf<String, String>()
        // The filter compares alpha-3 codes case-sensitively, so "DEU" finds "DE" and the map
        // becomes {"DEU": "DE"}. A lowercase "deu" matches nothing and leads to an empty string,
        // as does any unknown code.
        Locale.getISOCountries().filter { code ->
            Locale("", code).isO3Country == country
        }.forEach { code ->
            Locale("", code).isO3Country.uppercase(Locale.getDefault()).also { iso3 ->
                map[iso3] = code
            }
        }
        val isoCode = map[country.uppercase(Locale.getDefault())]
        return Observable.just(isoCode ?: "")
    }

    fun cacheUserLocation(geoLocation: GeoLocation): Observable<Boolean> {
        return userLocationRepository.saveLocation(geoLocation)
            .flatMap(::wrapResult)
    }

    private fun wrapResult(result: Boolean) = Observable.just(result)
}
