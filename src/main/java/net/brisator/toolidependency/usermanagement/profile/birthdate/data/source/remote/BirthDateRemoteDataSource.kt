/*
 * Forwards birth-date updates to the Retrofit service. It leaves the headers, body and query
 * parameters unchanged and returns the service's Single as it is.
 */
package net.brisator.toolidependency.usermanagement.profile.birthdate.data.source.remote

import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.model.BirthDateBody

class BirthDateRemoteDataSource(private val apiService: BirthDateAPIService) {
    fun updateUserBirthDate(headers: HashMap<String, String>, body: BirthDateBody, queryParams: HashMap<String, String>) =
        apiService.updateUserBirthDate(headers, body, queryParams)
}
