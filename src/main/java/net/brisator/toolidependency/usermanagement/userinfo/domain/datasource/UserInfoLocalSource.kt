package net.brisator.toolidependency.usermanagement.userinfo.domain.datasource

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

/**
 * Local storage contract: reads are typed nullable, while saves and clears report a Boolean.
 */
interface UserInfoLocalSource {

    fun getUserInfo(): Single<User?>

    fun saveUserInfo(user: User): Single<Boolean>

    fun clearUserInfo(): Single<Boolean>

}
