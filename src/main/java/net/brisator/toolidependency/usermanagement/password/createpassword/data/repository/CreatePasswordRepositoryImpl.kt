/*
 * Implements the domain create-password repository by turning use case params into a request body,
 * sending it through the remote data source and mapping the reply to a domain result. Headers and
 * query parameters are passed through untouched.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.data.repository

import io.reactivex.Single

import java.util.HashMap

import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordResult
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.model.CreatePasswordUseCaseParams
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.repository.CreatePasswordRepository
import net.brisator.toolidependency.usermanagement.password.createpassword.data.mapper.mapToCreatePasswordResult
import net.brisator.toolidependency.usermanagement.password.createpassword.data.mapper.toBody
import net.brisator.toolidependency.usermanagement.password.createpassword.data.remote.CreatePasswordRemoteDataSource

class CreatePasswordRepositoryImpl(
    private val remoteDataSource: CreatePasswordRemoteDataSource
) : CreatePasswordRepository {

    /**
     * params.toBody() runs as soon as this method is called, but the request starts only on
     * subscription. A network or parse error skips map and reaches the subscriber unchanged.
     */
    override fun createPassword(
        headers: HashMap<String, String>,
        queryParams: HashMap<String, String>,
        params: CreatePasswordUseCaseParams
    ): Single<CreatePasswordResult> =
        remoteDataSource
            .createPassword(
                headers = headers,
                queryParams = queryParams,
                body = params.toBody()
            )
            .map { it.mapToCreatePasswordResult() }
}
