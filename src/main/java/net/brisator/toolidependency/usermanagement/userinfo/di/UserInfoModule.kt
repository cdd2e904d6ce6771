/*
 * Dagger module that assembles user-info access around the DAO taken from TooliDatabase. The local
 * chain wraps UserInfoRepositoryImpl in LocalUserInfoRepositoryImpl and exposes it as
 * UserInfoLocalSource. The remote chain pairs RemoteUserInfoDataSource with the DAO in
 * RemoteUserInfoRepositoryImpl and exposes it as UserInfoRemoteSource. UserInfoRepository combines
 * both sources with UserPreferences.
 */
package net.brisator.toolidependency.usermanagement.userinfo.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.core.db.TooliDatabase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userinfo.domain.repository2.UserInfoRepository
import net.brisator.toolidependency.usermanagement.userinfo.domain.datasource.UserInfoLocalSource
import net.brisator.toolidependency.usermanagement.userinfo.domain.datasource.UserInfoRemoteSource
import net.brisator.toolidependency.usermanagement.userinfo.presentation.UserInfoViewModel
import net.brisator.toolidependency.usermanagement.userinfo.data.local.UserInfoRepositoryImpl
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserInfoDao
import net.brisator.toolidependency.usermanagement.userinfo.data.local.repository.LocalUserInfoRepositoryImpl
import net.brisator.toolidependency.usermanagement.userinfo.data.remote.RemoteUserInfoDataSource
import net.brisator.toolidependency.usermanagement.userinfo.data.remote.network.UserInfoApiService
import net.brisator.toolidependency.usermanagement.userinfo.data.remote.repository.RemoteUserInfoRepositoryImpl

@Module
class UserInfoModule {

    @Provides
    fun provideUserInfoApiService(userPreference: UserPreferences): UserInfoApiService {
        return ServiceFactory().createService(
            UserInfoApiService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }


     /**
      * Calls db.userInfoDao() directly rather than taking the UserInfoDao binding from
      * provideUserInfoDao.
      */
     @Provides
     fun provideUserInfoLocalDataSource(db: TooliDatabase):UserInfoRepositoryImpl{
        return UserInfoRepositoryImpl(db.userInfoDao())
    }

    @Provides
    fun provideLocalUserInfoRepository(
        localDataSource: UserInfoRepositoryImpl
    ): UserInfoLocalSource {
        return LocalUserInfoRepositoryImpl(localDataSource)
    }

    /**
     * Takes the DAO from provideUserInfoDao, so the remote chain and the local chain each work
     * over a DAO obtained from TooliDatabase.
     */
    @Provides
    fun provideRemoteUserInfoRepository(
        remoteDataSource: RemoteUserInfoDataSource,
        userInfoDao: UserInfoDao
    ): UserInfoRemoteSource {
        return RemoteUserInfoRepositoryImpl(remoteDataSource,userInfoDao)
    }

    @Provides
    fun provideUserInfoDao(db: TooliDatabase):UserInfoDao{
        return db.userInfoDao()
    }

    /**
     * Receives the two interface-typed sources built above, plus UserPreferences.
     */
    @Provides
    fun provideUserInfoRepository(
        localRepository: UserInfoLocalSource,
        remoteRepository: UserInfoRemoteSource,
        userPreference: UserPreferences
    ): UserInfoRepository {
        return UserInfoRepository(localRepository,remoteRepository,userPreference)
    }

    /**
     * The view model is given only UserInfoLocalSource here, so it receives neither
     * UserInfoRepository nor the remote source.
     */
    @Provides
    fun provideGetUserInfoUseCase(repository: UserInfoLocalSource):UserInfoViewModel{
        return UserInfoViewModel(repository)
    }
}
