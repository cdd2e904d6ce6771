/*
 * Fetches user info from the remote source and writes it to the local DAO before passing it on, so
 * subscribers only receive a user that has already been handed to refreshUserInfo.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.remote.repository

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.userinfo.domain.datasource.UserInfoRemoteSource
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao
import net.brisator.toolidependency.usermanagement.userinfo.data.remote.RemoteUserInfoDataSource

class RemoteUserInfoRepositoryImpl(
    private val remoteInfoDataSource: RemoteUserInfoDataSource,
    private val userInfoDao: UserInfoDao
) : UserInfoRemoteSource {

    override fun fetchUserInfo(headers: HashMap<String, String>, queryParams: HashMap<String, String>): Single<User> {
        return remoteInfoDataSource.getUserInfo(headers, queryParams)
            .map {
                val user = it.result
                // Runs synchronously on the emitting thread, and if it throws, the Single errors
                // and the user is not emitted.
                userInfoDao.refreshUserInfo(user)
                user
            }
    }
}
