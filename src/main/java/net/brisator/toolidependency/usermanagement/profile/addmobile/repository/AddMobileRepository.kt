/*
 * Declares the contract for sending a new mobile number, with request headers and query
 * parameters, and getting back a single server response.
 */
package net.brisator.toolidependency.usermanagement.profile.addmobile.repository

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model.AddMobileParams
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model.EditMobileResponse

interface AddMobileRepository {
    fun addMobile(headers: HashMap<String, String>, addMobileParams: AddMobileParams,queryParams:HashMap<String,String>): Single<EditMobileResponse>
}
