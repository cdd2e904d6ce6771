/*
 * Supplies Dagger with the create-password API service and repository. The service is built by
 * ServiceFactory against the middleware base URL of the environment stored in user preferences. No
 * scope is declared, so that URL is read each time the provider runs.
 */
package net.brisator.toolidependency.usermanagement.password.createpassword.viewmodel.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.password.createpassword.domain.repository.CreatePasswordRepository
import net.brisator.toolidependency.usermanagement.password.createpassword.data.remote.CreatePasswordAPIService
import net.brisator.toolidependency.usermanagement.password.createpassword.data.remote.CreatePasswordRemoteDataSource
import net.brisator.toolidependency.usermanagement.password.createpassword.data.repository.CreatePasswordRepositoryImpl
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class CreatePasswordModule {

    @Provides
    fun provideCreatePasswordApi(pref: UserPreferences): CreatePasswordAPIService =
        ServiceFactory().createService(
            CreatePasswordAPIService::class.java,
            pref.environment.middlewareBaseURL
        )

    /**
     * Binds the interface to CreatePasswordRepositoryImpl, which wraps the injected remote data
     * source, so anything depending on CreatePasswordRepository gets this implementation.
     */
    @Provides
    fun provideCreatePasswordRepository(
        remoteDataSource: CreatePasswordRemoteDataSource
    ): CreatePasswordRepository = CreatePasswordRepositoryImpl(remoteDataSource)
}
