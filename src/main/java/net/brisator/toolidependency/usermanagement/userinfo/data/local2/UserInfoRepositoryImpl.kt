package net.brisator.toolidependency.usermanagement.userinfo.data.local2

import io.b.n
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao

class UserInfoRepositoryImpl(private val userInfoDao: UserInfoDao) {

    fun getUserInfo(): n<User> {
        return n.fromCallable { userInfoDao.getUserInfo() }
    }

    /**
     * Returns true once refreshUserInfo completes. If that call throws, the lambda never reaches
     * true, so this never yields false.
     */
    fun updateUserInfo(userInfo: User): n<Boolean> {
        return n.fromCallable {
            userInfoDao.refreshUserInfo(userInfo)
            true }
    }

}
