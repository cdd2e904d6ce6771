/*
 * Dagger module that wires the news feed from the network up to the use case. The Retrofit service
 * goes into the data source, the data source into the repository, and the repository into
 * GetNewsFeedUseCase. UserPreferences is used twice: it picks the service's base URL, and it is
 * handed to the use case so that it can build headers.
 */
package net.brisator.toolidependency.newsfeed.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.newsfeed.data.repository.NewsFeedRepositoryImpl
import net.brisator.toolidependency.newsfeed.data.source.NewsFeedDataSource
import net.brisator.toolidependency.newsfeed.data.source.remote.network.retrofit.NewsFeedApiService
import net.brisator.toolidependency.newsfeed.domain.repository.NewsFeedRepository
import net.brisator.toolidependency.newsfeed.domain.usecase.GetNewsFeedUseCase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class NewsFeedModule {

    /**
     * The base URL comes from the environment stored in preferences at the moment of provision.
     * Because the binding is unscoped, each injection reads the current environment again.
     */
    @Provides
    fun provideNewsFeedApiService(userPreference: UserPreferences): NewsFeedApiService =
            ServiceFactory().createService(NewsFeedApiService::class.java, userPreference.environment.middlewareBaseURL)

    @Provides
    fun provideNewsFeedRemoteDataSource(newsFeedApiService: NewsFeedApiService): NewsFeedDataSource =
            NewsFeedDataSource(newsFeedApiService)

    @Provides
    fun provideNewsFeedRepository(newsFeedRemoteDataSource: NewsFeedDataSource): NewsFeedRepository =
            NewsFeedRepositoryImpl(newsFeedRemoteDataSource)

    @Provides
    fun provideGetNewsFeedUseCase(newsFeedRepository: NewsFeedRepository, userPreference: UserPreferences): GetNewsFeedUseCase =
            GetNewsFeedUseCase(newsFeedRepository, userPreference)

}
