/*
 * Wires the configuration feature for Dagger as a chain of providers. The API service is built
 * against the middleware base URL of the user's stored environment, then wrapped in a remote data
 * source, then in the repository implementation. That implementation is finally exposed under the
 * repository interface, so consumers depend only on the interface.
 */
package net.brisator.toolidependency.appconfigurations.factories

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.appconfigurations.domain.repository.AppConfigurationsRepository
import net.brisator.toolidependency.appconfigurations.data.repository.AppConfigurationsRepositoryImp
import net.brisator.toolidependency.appconfigurations.data.source.remote.network.AppConfigurationsRemoteDataSource
import net.brisator.toolidependency.appconfigurations.data.source.remote.network.retrofit.AppConfigurationsApiService
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class AppConfigurationsModule {

    @Provides
    fun provideApiService(userPreference: UserPreferences): AppConfigurationsApiService{
        // The base URL is read when this unscoped provider runs, so the service targets whichever
        // environment is stored at injection time.
        return ServiceFactory().createService(AppConfigurationsApiService::class.java,
                userPreference.environment.middlewareBaseURL)
    }

    @Provides
    fun provideRemoteDataSource(api:AppConfigurationsApiService):AppConfigurationsRemoteDataSource{
        return AppConfigurationsRemoteDataSource(api)
    }

    @Provides
    fun provideRepositoryImp(onBoardingMessageDataSource:AppConfigurationsRemoteDataSource):AppConfigurationsRepositoryImp{
        return AppConfigurationsRepositoryImp(onBoardingMessageDataSource)
    }

    @Provides
    fun provideRepository(onBoardingMessageRepositoryImp: AppConfigurationsRepositoryImp):AppConfigurationsRepository{
        return onBoardingMessageRepositoryImp
    }


}
