/*
 * Implements the birth-date repository on top of the remote data source. Domain parameters become
 * a request body on the way out, and the parsed reply becomes the domain result on the way back,
 * so callers never handle the wire models.
 */
package net.brisator.toolidependency.usermanagement.profile.birthdate.data.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.model.mapToBirthDateBody
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.model.mapToBirthDateResult
import net.brisator.toolidependency.usermanagement.profile.birthdate.data.source.remote.BirthDateRemoteDataSource
import net.brisator.toolidependency.usermanagement.profile.birthdate.model.BirthDateParams
import net.brisator.toolidependency.usermanagement.profile.birthdate.model.BirthDateResult
import net.brisator.toolidependency.usermanagement.profile.birthdate.repository.BirthDateRepository

class BirthDateRepositoryImpl(private val remoteDataSource: BirthDateRemoteDataSource) : BirthDateRepository {
    /**
     * Headers and query parameters pass through unchanged. If the call fails, the returned Single
     * emits the error and the mapping step is skipped.
     */
    override fun updateBirthDate(
        headers: HashMap<String, String>,
        params: BirthDateParams,
        queryParams: HashMap<String, String>
    ): Single<BirthDateResult> =
        remoteDataSource.updateUserBirthDate(headers, params.mapToBirthDateBody(), queryParams).map { it.mapToBirthDateResult() }
}
