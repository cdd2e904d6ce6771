/*
 * Backs the domain repository with the Retrofit service, passing headers, query parameters and
 * body through unchanged and returning the service's Single as it is.
 */
package net.brisator.toolidependency.usermanagement.signup.userexistence.data.repository

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.model.CheckUserExistenceParam
import net.brisator.toolidependency.usermanagement.signup.userexistence.domain.repository.CheckUserExistenceRepository
import net.brisator.toolidependency.usermanagement.signup.userexistence.data.model.CheckUserExistenceResponse
import net.brisator.toolidependency.usermanagement.signup.userexistence.data.network.CheckUserExistenceApiService

class CheckUserExistenceRepositoryImpl(private val apiService: CheckUserExistenceApiService) : CheckUserExistenceRepository {
    /**
     * No caching or mapping happens here: the request runs only when the returned Single is
     * subscribed, and its errors reach that subscriber.
     */
    override fun checkUserExistence(headers: HashMap<String, String>, queryParams: HashMap<String, String>, checkUserExistenceParam: CheckUserExistenceParam): Single<CheckUserExistenceResponse> {
        return apiService.checkUserWithEmailOrPhone(headers, queryParams, checkUserExistenceParam)
    }
}
