package net.brisator.toolidependency.usermanagement.userinfo.domain.datasource

import io.b.w
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

/**
 * Local storage contract: reads are typed nullable, while saves and clears report a Boolean.
 */
interface UserInfoLocalSource {

    fun getUserInfo(): w<User?>

    fun saveUserInfo(user: User): w<Boolean>

    fun clearUserInfo(): w<Boolean>

}
