/*
 * Passes the three maps unchanged to editProfileData and returns its Single as is, so threading
 * and error handling are left to whoever subscribes.
 */
package net.brisator.toolidependency.usermanagement.profile.fullname.data.source.remote

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.model.FullNameResponse
import net.brisator.toolidependency.usermanagement.profile.fullname.data.source.remote.network.FullNameServiceAPI

class FullNameRemoteDataSource(private val apiSource: FullNameServiceAPI) {

    fun updateFullNameProfileData(
        headers: HashMap<String, String>, body: HashMap<String, String>, queryParams: HashMap<String, String>
    ): Single<FullNameResponse> = apiSource.editProfileData(headers, body, queryParams)
}
