/*
 * Dagger module that builds the user-info chain step by step: the DAO from TooliDatabase goes into
 * the local data source, that source into the repository, the repository into the use case, and
 * the use case plus a Context into SystemInfoViewModel. The component must also supply Context and
 * TooliDatabase. None of the methods is scoped, so Dagger builds a new instance for each
 * injection.
 */
package net.brisator.toolidependency.di

import android.content.Context
import dagger.Module
import dagger.Provides

import net.brisator.toolidependency.core.db.TooliDatabase
import net.brisator.toolidependency.system.viewmodel.SystemInfoViewModel
import net.brisator.toolidependency.usermanagement.userinfo.data.local.UserInfoLocalDataSource
import net.brisator.toolidependency.usermanagement.userinfo.data.repository.UserInfoRepositoryImpl
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository.UserInfoRepository
import net.brisator.toolidependency.usermanagement.userinfo.domain.usecase.GetUserInfoUseCase

@Module
class UserInfoModule {

    @Provides
    fun provideUserInfoLocalDataSource(db: TooliDatabase): UserInfoLocalDataSource =
            UserInfoLocalDataSource(db.userInfoDao())

    @Provides
    fun provideUserInfoRepository(localDataSource: UserInfoLocalDataSource): UserInfoRepository =
            UserInfoRepositoryImpl(localDataSource)

    @Provides
    fun provideGetUserInfoUseCase(repository: UserInfoRepository): GetUserInfoUseCase =
            GetUserInfoUseCase(repository)

    /**
     * Despite its name, this method provides the view model, so it is the binding used wherever
     * SystemInfoViewModel is injected.
     */
    @Provides
    fun provideSystemConfigurationManager(context: Context, userInfoUseCase: GetUserInfoUseCase): SystemInfoViewModel =
            SystemInfoViewModel(context, userInfoUseCase)

}
