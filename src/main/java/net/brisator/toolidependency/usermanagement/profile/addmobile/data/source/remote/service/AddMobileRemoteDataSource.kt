/*
 * Thin pass-through that hands headers, body and query map unchanged to the Retrofit API, so the
 * caller must build all three.
 */
package net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.service

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.AddMobileAPI
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model.AddMobileParams
import net.brisator.toolidependency.usermanagement.profile.addmobile.data.source.remote.model.EditMobileResponse

class AddMobileRemoteDataSource(private var api: AddMobileAPI) {

    fun addMobile(headers: HashMap<String, String>,
                 addMobileParams: AddMobileParams,
                 queryParams: HashMap<String, String>) : Single<EditMobileResponse> {
        // No scheduler is applied here; the returned Single does nothing until subscribed, and the
        // subscriber chooses the threads.
        return api.addMobile(headers, addMobileParams, queryParams)
    }
}
