/*
 * Dagger module for the genre feature. It builds the Retrofit genre API against the environment's
 * middleware base URL, exposes the genre DAO from the app database, and binds the remote data
 * source and repository interfaces to their concrete classes. No method carries a scope
 * annotation, so Dagger calls them again on every injection.
 */
package net.brisator.toolidependency.vod.genre.repository

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.core.db.TooliDatabase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.vod.genre.data.repository.VodGenresRepositoryImpl
import net.brisator.toolidependency.vod.genre.data.source.local.dao.VodGenreDao
import net.brisator.toolidependency.vod.genre.data.source.remote.VODGenresApiService
import net.brisator.toolidependency.vod.genre.data.source.remote.VodGenresRemoteDataSource
import net.brisator.toolidependency.vod.genre.data.source.remote.VodGenresRemoteDataSourceImpl

@Module
class VodGenresModule {

    @Provides
    fun provideVodGenresApiService(
        userPreference: UserPreferences
    ): VODGenresApiService {
        // The base URL is read when the service is provided, so a service created earlier keeps
        // the URL it was built with.
        return ServiceFactory().createService(
            VODGenresApiService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    @Provides
    fun provideVodGenresDao(db: TooliDatabase): VodGenreDao {
        return db.genreDao()
    }

    /**
     * Returns the injected implementation typed as its interface, so consumers depend only on the
     * interface.
     */
    @Provides
    fun bindVodGenresRemoteDataSource(vodGenresRemoteDataSourceImpl: VodGenresRemoteDataSourceImpl): VodGenresRemoteDataSource {
        return vodGenresRemoteDataSourceImpl
    }

    @Provides
    fun bindVodGenresRepository(vodGenresRepositoryImpl: VodGenresRepositoryImpl): VodGenresRepository {
        return vodGenresRepositoryImpl
    }

}
