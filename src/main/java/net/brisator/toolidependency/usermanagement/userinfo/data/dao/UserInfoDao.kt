/*
 * Storage contract for one nullable User record, read once or observed as a Flowable, with a
 * default replace built from clear then insert.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.dao

import io.reactivex.Flowable
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

interface UserInfoDao {

    fun getUserInfo(): User?

    fun updateUserInfoField(field: String, value: String)

    fun clearUserInfo()

    fun insertUserInfo(userInfo: User)

    fun refreshUserInfo(userInfo: User)

    fun observeUserInfo(): Flowable<User?>

    /**
     * Order matters: clearUserInfo runs first, so insertUserInfo is the last write.
     */
    fun replaceUserInfo(user: User) {
        clearUserInfo()
        insertUserInfo(user)
    }

}
