/*
 * Repository implementation that turns the local data source's stream into a one-shot Single.
 */
package net.brisator.toolidependency.usermanagement.userinfo.data.repository

import io.reactivex.Single

import net.brisator.toolidependency.usermanagement.userinfo.data.local.UserInfoLocalDataSource
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository.UserInfoRepository

class UserInfoRepositoryImpl
constructor(private val mDataSource: UserInfoLocalDataSource) : UserInfoRepository {

    // The source emits a single item or an error. firstOrError takes that item, and it would fail
    // with NoSuchElementException if the stream completed empty.
    override fun getUserInfo(): Single<User> =
            mDataSource.getUserInfo()
                    .firstOrError()
}
