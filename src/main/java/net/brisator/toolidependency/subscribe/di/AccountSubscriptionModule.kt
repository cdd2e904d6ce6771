/*
 * Wires the account-subscription chain for Dagger: an API service built by ServiceFactory against
 * the middleware base URL of the current environment in user preferences, wrapped in a remote data
 * source, which is wrapped in a repository. None of the providers is scoped, so each injection
 * runs the chain again.
 */
package net.brisator.toolidependency.subscribe.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.subscribe.data.repository.AccountSubscriptionRepository
import net.brisator.toolidependency.subscribe.data.source.remote.AccountSubscriptionAPIService
import net.brisator.toolidependency.subscribe.data.source.remote.AccountSubscriptionRemoteDataSource
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class AccountSubscriptionModule {
    @Provides
    fun provideRemoteDataSource(subscribeAPIService: AccountSubscriptionAPIService): AccountSubscriptionRemoteDataSource {
        return AccountSubscriptionRemoteDataSource(subscribeAPIService)
    }

    @Provides
    fun provideRepository(UpgradeAccountRemoteDataSourceImpl: AccountSubscriptionRemoteDataSource): AccountSubscriptionRepository{
        return AccountSubscriptionRepository(UpgradeAccountRemoteDataSourceImpl)
    }

    @Provides
    fun provideAPIService(
        userPreference: UserPreferences
    ): AccountSubscriptionAPIService {
        // The base URL is read each time this provider runs, so an environment change in
        // preferences affects only services created afterwards.
        return ServiceFactory().createService(
            AccountSubscriptionAPIService::class.java, userPreference.environment.middlewareBaseURL
        )
    }
}
