package net.brisator.toolidependency.usermanagement.userinfo.domain.datasource

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

/**
 * Local storage contract: reads give the stored user, while saves and isUserVerified report a Boolean.
 */
interface UserInfoLocalSource {

    fun getUserInfo(): Single<User>

    fun saveUserInfo(user: User): Single<Boolean>

    fun isUserVerified(): Single<Boolean>

}
