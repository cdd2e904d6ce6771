package net.brisator.toolidependency.usermanagement.userinfo.domain.repository2

import io.reactivex.Single
import net.brisator.toolidependency.core.common.HeaderFactory.buildHeaders
import net.brisator.toolidependency.core.common.HeaderFactory.buildLanguageHeaders
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userinfo.domain.datasource.UserInfoLocalSource
import net.brisator.toolidependency.usermanagement.userinfo.domain.datasource.UserInfoRemoteSource
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User


/**
 * Combines the local cache, the remote source, and the preferences that supply the request
 * headers.
 */
class UserInfoRepository(private val userInfoLocalRepository: UserInfoLocalSource,
                         private val userInfoRemoteRepository: UserInfoRemoteSource,
                         private val userPreference: UserPreferences) {

    /**
     * Both header maps are rebuilt from the preferences on every call rather than cached, so each
     * fetch uses the values current at call time.
     */
    fun fetchUserInfo(): Single<User> {
        val headers: HashMap<String, String> = buildHeaders(userPreference)
        val languageHeaders: HashMap<String, String> = buildLanguageHeaders(userPreference)
        return userInfoRemoteRepository.fetchUserInfo(
            authHeaders = headers,
            languageHeaders = languageHeaders)
    }

    fun getLocalUserInfo(): Single<User> {
        return userInfoLocalRepository.getUserInfo()
    }

    fun saveUserInfo(user: User): Single<Boolean> {
        return userInfoLocalRepository.saveUserInfo(user)
    }

    fun isLocalUserVerified(): Single<Boolean> {
        return userInfoLocalRepository.isUserVerified()
    }

    /**
     * The user stored on this device, as the profile screens show it.
     */
    fun getUser(): Single<User> = getLocalUserInfo()

    /**
     * Stores the changed user on this device, so the next getUser sees the change.
     */
    fun refreshUser(user: User): Single<Boolean> = saveUserInfo(user)

    /**
     * A user counts as activated once any identity is verified: a social sign-in, a verified
     * mobile or a verified email.
     */
    fun isUserActivated(): Single<Boolean> {
        return getLocalUserInfo().map {
            (it.isSocial == true) or (it.isMobileVerified == true) or (it.isEmailVerified == true)
        }
    }

}
