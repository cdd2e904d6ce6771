/*
 * Use case that hands the user lookup to the injected repository.
 */
package net.brisator.toolidependency.usermanagement.userinfo.domain.usecase

import io.reactivex.Single

import net.brisator.toolidependency.base.domain.usecase.ResultUseCase
import net.brisator.toolidependency.usermanagement.userinfo.data.local.model.User
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository.UserInfoRepository

class GetUserInfoUseCase
constructor(systemConfigurationsRepository: UserInfoRepository) : ResultUseCase<User>() {

    // The constructor parameter is stored under the name repository. The parameter's name does not
    // reflect its UserInfoRepository type.
    private val repository: UserInfoRepository = systemConfigurationsRepository

    // This overrides a member declared by ResultUseCase and passes the repository's Single through
    // unchanged.
    override fun getUserInfo(): Single<User> = repository.getUserInfo()

}
