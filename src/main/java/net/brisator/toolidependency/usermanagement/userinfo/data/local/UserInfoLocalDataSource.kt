/*
 * Reads the stored user from the Room DAO.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.local

import io.reactivex.Observable

import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

class UserInfoLocalDataSource
constructor(private val userInfoDao: UserInfoDao) {

    // fromCallable waits until subscription to run the DAO query, on the subscriber's thread. In
    // RxJava 2, a null return becomes a NullPointerException error.
    fun getUserInfo(): Observable<User> =
            Observable.fromCallable {
                return@fromCallable userInfoDao.getUserInfo()
            }

}
