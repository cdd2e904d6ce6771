/*
 * Sends a full-name update to the profile endpoint and, once the server replies, copies the
 * submitted first and last name into the stored user preferences. The request maps go unchanged to
 * the remote data source. The save runs inside map, so it happens only after a successful reply
 * and is skipped when the request fails.
 */
package net.brisator.toolidependency.usermanagement.profile.fullname.data.repository

import javax.inject.Inject

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.fullname.domain.repository.FullNameRepository
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.model.FullNameResponse
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.remote.FullNameRemoteDataSource
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

class FullNameRepositoryImpl @Inject constructor(private val remoteDataSource: FullNameRemoteDataSource, private val userPreference: UserPreferences) : FullNameRepository {
    /**
     * The response passes through saveUserName untouched, so callers get exactly the server's
     * reply.
     */
    override fun updateFullName(headers: HashMap<String, String>, body: HashMap<String, String>, queryParams: HashMap<String, String>): Single<FullNameResponse> =
            remoteDataSource.updateFullNameProfileData(headers, body, queryParams).map { saveUserName( body, this,it) }

    companion object {
        // Stores the submitted name locally only when both parts were sent
        private fun saveUserName(body: HashMap<String, String>, repository: FullNameRepositoryImpl, response: FullNameResponse): FullNameResponse {
            body["firstName"]?.let {firstName ->
                body["lastName"]?.let {lastName ->
                    repository.userPreference.updateUserName(firstName, lastName)
                }
            }
            return response
        }
    }
}
