/*
 * Contract for loading the user remotely with separate auth and language header maps, emitted once
 * as a Single.
 */
package net.brisator.toolidependency.usermanagement.userinfo.domain.datasource

import io.reactivex.Single
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User

interface UserInfoRemoteSource {

    fun fetchUserInfo(authHeaders: HashMap<String, String>,
                      languageHeaders: HashMap<String, String>): Single<User>

}
