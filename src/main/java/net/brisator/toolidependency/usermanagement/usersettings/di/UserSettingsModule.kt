/*
 * Dagger module that wires the settings chain: an API service built by ServiceFactory, the remote
 * data source wrapping it, and the repository that combines it with preferences and the settings
 * DAO. None of the providers has a scope annotation, so Dagger calls them again for each injection
 * and builds a new instance every time. The base URL comes from the environment held in
 * preferences when the service is provided, so a later change to the environment only affects
 * services built after it.
 */
package net.brisator.toolidependency.usermanagement.usersettings.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.core.db.TooliDatabase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserSettingsDao
import net.brisator.toolidependency.usermanagement.usersettings.data.repository.UserSettingsRepositoryImpl
import net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.UserSettingsRemoteDataSource
import net.brisator.toolidependency.usermanagement.usersettings.data.source.remote.network.retrofit.UserSettingsApiService
import net.brisator.toolidependency.usermanagement.usersettings.domain.repository.UserSettingsRepository

@Module
class UserSettingsModule {

    @Provides
    fun provideUserSettingsApiService(userPreference: UserPreferences): UserSettingsApiService {
        // The base URL is read at provision time, not per request.
        return ServiceFactory().createService(UserSettingsApiService::class.java, userPreference.environment.middlewareBaseURL)
    }

    @Provides
    fun provideUserSettingsRemoteDataSource(
            userSettingsApiService: UserSettingsApiService
    ): UserSettingsRemoteDataSource {
        return UserSettingsRemoteDataSource(userSettingsApiService)
    }

    /**
     * The settings DAO is the database's userPreferencesDao property. ChatSettingsModule binds it for the graph.
     */
    fun provideUserSettingsDao(db: TooliDatabase): UserSettingsDao {
        return db.userPreferencesDao()
    }

    @Provides
    fun provideUserSettingsRepository(
            userPreference: UserPreferences,
            userSettingsRemoteDataSource: UserSettingsRemoteDataSource,
            userSettingsDao: UserSettingsDao
    ): UserSettingsRepository {
        // The arguments follow the constructor's order: preferences, remote source, then DAO.
        return UserSettingsRepositoryImpl(userPreference, userSettingsRemoteDataSource, userSettingsDao)
    }
}
