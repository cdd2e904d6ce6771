/*
 * Domain contract for uploading a profile image.
 */
package net.brisator.toolidependency.usermanagement.profile.profileimage.domain.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model.ProfileImageRequest
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model.ProfileImageResponse

interface ProfileImageRepository {
    /**
     * Takes header and query maps plus the request body, and gives the server reply once as a
     * Single.
     */
    fun uploadImage(headerParams: HashMap<String, String>, request: ProfileImageRequest, queryParams: HashMap<String, String>): Single<ProfileImageResponse>
}
