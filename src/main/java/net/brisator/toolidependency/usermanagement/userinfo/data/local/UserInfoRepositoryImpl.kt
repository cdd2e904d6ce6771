/*
 * Wraps UserInfoDao calls in RxJava Observables, so each DAO call runs only when, and every time,
 * a subscriber subscribes.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.local

import io.reactivex.Observable
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao

class UserInfoRepositoryImpl(private val userInfoDao: UserInfoDao) {

    /**
     * If the DAO returns null, RxJava 2 sends a NullPointerException to onError instead of
     * emitting.
     */
    fun getUserInfo(): Observable<User> {
        return Observable.fromCallable { userInfoDao.getUserInfo() }
    }

    /**
     * Emits true after refreshUserInfo returns; if it throws, onError gets the exception and
     * nothing is emitted.
     */
    fun updateUserInfo(userInfo: User): Observable<Boolean> {
        return Observable.fromCallable {
            userInfoDao.refreshUserInfo(userInfo)
            true }
    }

}
