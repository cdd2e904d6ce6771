/*
 * Remote layer between the gender repository and the Retrofit GenderAPI; it adds no mapping,
 * caching or threading of its own.
 */
package net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote.datasource

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.model.GenderRequest
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.model.GenderResponse
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote.GenderAPI

class GenderRemoteDataSource(private var api: GenderAPI) {

    fun addGender(
        headers: HashMap<String, String>,
        genderParams: GenderRequest,
        queryParams: HashMap<String, String>,
    ): Single<GenderResponse> {
        // Calls the API directly; the network request starts only when the returned Single is
        // subscribed.
        return api.addGender(headers, genderParams, queryParams)
    }
}
