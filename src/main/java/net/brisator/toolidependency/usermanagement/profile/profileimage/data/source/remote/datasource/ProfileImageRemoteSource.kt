/*
 * Sits between the repository and the Retrofit interface. addImage forwards its arguments in the
 * same order to the API and returns the API's Single untouched, so no request is sent until a
 * caller subscribes.
 */
package net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote.datasource

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model.ProfileImageRequest
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model.ProfileImageResponse
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote.ProfileImageAPI

class ProfileImageRemoteSource(private var api: ProfileImageAPI) {

    fun addImage(
        headers: HashMap<String, String>,
        imageParams: ProfileImageRequest,
        queryParams: HashMap<String, String>
    ): Single<ProfileImageResponse> = api.addImage(headers, imageParams, queryParams)
}
