/*
 * Holds the Dagger bindings for the chat settings feature. Each data and domain interface is bound
 * to its Impl, which Dagger builds through that class's injected constructor, and the settings DAO
 * is taken from TooliDatabase. The API service is built on demand against the middleware base URL
 * of the environment stored in the user preferences. No method carries a scope annotation, so each
 * injection gets a newly provided instance.
 */
package net.brisator.toolidependency.chat.chatsettings.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.chat.chatsettings.data.repository.ChatSettingsRepositoryImpl
import net.brisator.toolidependency.chat.chatsettings.data.source.local.ChatSettingsLocalDataSource
import net.brisator.toolidependency.chat.chatsettings.data.source.local.ChatSettingsLocalDataSourceImpl
import net.brisator.toolidependency.chat.chatsettings.data.source.remote.ChatSettingsApiService
import net.brisator.toolidependency.chat.chatsettings.data.source.remote.ChatSettingsRemoteDataSource
import net.brisator.toolidependency.chat.chatsettings.data.source.remote.ChatSettingsRemoteDataSourceImpl
import net.brisator.toolidependency.chat.chatsettings.repository.ChatSettingsRepository
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.core.db.TooliDatabase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.usermanagement.userinfo.data.dao.UserSettingsDao

@Module
class ChatSettingsModule {

    @Provides
    fun provideUserInfoDao(db: TooliDatabase): UserSettingsDao {
        return db.userPreferencesDao()
    }

    /**
     * Takes the Impl as a parameter so Dagger constructs it, then hands it out under the interface
     * type. The remote source and the repository follow the same pattern.
     */
    @Provides
    fun provideChatSettingsLocalDataSource(chatSettingsLocalDataSource: ChatSettingsLocalDataSourceImpl): ChatSettingsLocalDataSource {
        return chatSettingsLocalDataSource
    }

    @Provides
    fun provideChatSettingsApiService(
        pref: UserPreferences
    ): ChatSettingsApiService {
        // The base URL is read on every provision, so a service built after the environment in the
        // preferences changes points at the new middleware host.
        val baseUrl = pref.environment.middlewareBaseURL
        return ServiceFactory().createService(ChatSettingsApiService::class.java, baseUrl)
    }

    @Provides
    fun provideChatSettingsRemoteDataSource(chatSettingsRemoteDataSource: ChatSettingsRemoteDataSourceImpl): ChatSettingsRemoteDataSource {
        return chatSettingsRemoteDataSource
    }

    @Provides
    fun provideChatSettingsRepository(chatSettingsRepository: ChatSettingsRepositoryImpl): ChatSettingsRepository {
        return chatSettingsRepository
    }

}
