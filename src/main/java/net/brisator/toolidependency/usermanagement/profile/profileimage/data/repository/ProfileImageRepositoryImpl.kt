/*
 * Uploads a profile image by passing the caller's headers, request body and query parameters
 * unchanged to the remote source. It returns that source's Single as is, so the network call runs
 * only when the Single is subscribed.
 */
package net.brisator.toolidependency.usermanagement.profile.profileimage.data.repository

import io.reactivex.Single
import java.util.HashMap
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model.ProfileImageRequest
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.model.ProfileImageResponse
import net.brisator.toolidependency.usermanagement.profile.profileimage.data.source.remote.datasource.ProfileImageRemoteSource
import net.brisator.toolidependency.usermanagement.profile.profileimage.domain.repository.ProfileImageRepository

class ProfileImageRepositoryImpl(private val dataSource: ProfileImageRemoteSource) :
    ProfileImageRepository {
    override fun uploadImage(
        headers: HashMap<String, String>,
        imageParams: ProfileImageRequest,
        queryParams: HashMap<String, String>
    ): Single<ProfileImageResponse> {
        // No mapping or caching happens here, so remote errors reach the subscriber unchanged.
        return dataSource.addImage(headers, imageParams, queryParams)
    }
}
