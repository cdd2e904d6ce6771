/*
 * Exposes a local user store as UserInfoLocalSource by turning each of its streams into a Single
 * with singleOrError. Every call therefore needs the source to emit exactly one value, and an
 * empty or multi-item source makes the Single fail. The verification status is computed from the
 * same read that getUserInfo uses.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.local.repository

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.userinfo.domain.datasource.UserInfoLocalSource
import net.brisator.toolidependency.usermanagement.userinfo.data.local.UserInfoRepositoryImpl
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

class LocalUserInfoRepositoryImpl(private val localDataSource: UserInfoRepositoryImpl) :
    UserInfoLocalSource {

    override fun saveUserInfo(userInfo: User): Single<Boolean> {
        return localDataSource.updateUserInfo(userInfo)
            .singleOrError()
    }

    override fun getUserInfo(): Single<User> {
        return localDataSource.getUserInfo()
            .singleOrError()
    }

    /**
     * Emits true when the stored user has a verified email, a verified mobile or a social account.
     */
    override fun isUserVerified(): Single<Boolean> {
        return localDataSource.getUserInfo()
            .map { hasVerifiedContact(it) }
            .singleOrError()
    }

    /**
     * Null flags count as false, and a social account alone is enough: email null, mobile false
     * and social true gives true.
     */
    private fun hasVerifiedContact(user: User): Boolean {
        val hasVerifiedEmail = user.isEmailVerified ?: false
        val hasVerifiedMobile = user.isMobileVerified ?: false
        val hasVerifiedSocialEmail = user.isSocial ?: false
        return (hasVerifiedEmail || hasVerifiedMobile || hasVerifiedSocialEmail)
    }
}
