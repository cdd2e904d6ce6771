/*
 * Domain contract that returns the current user once.
 */
package net.brisator.toolidependency.usermanagement.userinfo.domain.repository

import io.reactivex.Single

import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

interface UserInfoRepository {
    fun getUserInfo(): Single<User>
}
