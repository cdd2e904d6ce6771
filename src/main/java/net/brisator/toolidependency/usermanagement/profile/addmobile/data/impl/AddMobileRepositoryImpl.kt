/*
 * Implements the add-mobile repository by handing each call straight to the remote data source,
 * with headers, request body and query parameters passed through unchanged.
 */
package net.brisator.toolidependency.usermanagement.profile.addmobile.data.impl

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model.AddMobileParams
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model.EditMobileResponse
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.service.AddMobileRemoteDataSource
import net.brisator.toolidependency.usermanagement.profile.addmobile.repository.AddMobileRepository

class AddMobileRepositoryImpl (private val dataSource: AddMobileRemoteDataSource) : AddMobileRepository {
    override fun addMobile(headers: HashMap<String, String>, addMobileParams: AddMobileParams,queryParams:HashMap<String,String>): Single<EditMobileResponse> {
        // Returns the data source's Single as is, with no mapping or caching, so its errors reach
        // the caller unchanged.
        return dataSource.addMobile(headers, addMobileParams,queryParams)
    }
}
