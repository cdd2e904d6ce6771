/*
 * Dagger module that supplies the account feature's Retrofit service, repository binding and DAO.
 * The service and DAO are created for each injection, while the repository is scoped as a
 * singleton.
 */
package net.brisator.toolidependency.account.presentation.factories

import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import net.brisator.toolidependency.account.data.repository.AccountRepositoryImpl
import net.brisator.toolidependency.account.data.source.remote.AccountApiService
import net.brisator.toolidependency.account.domain.repository.AccountRepository
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.core.db.TooliDatabase
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class AccountModule {

    @Provides
    fun provideAccountApiService(userPreference: UserPreferences): AccountApiService {
        // A new ServiceFactory is made on every provision, and the base URL is read from the
        // preferences' current environment at that moment.
        val factory = ServiceFactory()
        return factory.createService(
            AccountApiService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    /**
     * Singleton scope shares one AccountRepositoryImpl instance for the whole component.
     */
    @Provides
    @Singleton
    fun bindAccountRepository(accountRepositoryImpl: AccountRepositoryImpl): AccountRepository =
        accountRepositoryImpl

    /**
     * The DAO comes from the injected Room database.
     */
    @Provides
    fun provideAccountDao(
        db: TooliDatabase
    ) = db.accountDao()

}
