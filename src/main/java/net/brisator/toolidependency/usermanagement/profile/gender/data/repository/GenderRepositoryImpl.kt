/*
 * Implements GenderRepository by passing each gender request, with its header map, body and query
 * map, straight to the remote data source's addGender. The returned Single is not changed here, so
 * errors and threading come from the layers below.
 */
package net.brisator.toolidependency.usermanagement.profile.gender.data.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.model.GenderRequest
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.model.GenderResponse
import net.brisator.toolidependency.usermanagement.profile.gender.data.source.remote.datasource.GenderRemoteDataSource
import net.brisator.toolidependency.usermanagement.profile.gender.repository.GenderRepository

class GenderRepositoryImpl(private val dataSource: GenderRemoteDataSource) :
    GenderRepository {
    override fun requestGender(
        headers: HashMap<String, String>,
        genderParams: GenderRequest,
        queryParams: HashMap<String, String>,
    ): Single<GenderResponse> {
        return dataSource.addGender(headers, genderParams, queryParams)
    }

}
