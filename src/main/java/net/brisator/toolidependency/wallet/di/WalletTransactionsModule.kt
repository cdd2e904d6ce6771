/*
 * Dagger module for wallet transaction history. It builds the transactions API against the
 * middleware base URL of the user's environment and exposes the injected repository implementation
 * through its interface, which the transactions interactor consumes.
 */
package net.brisator.toolidependency.wallet.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.wallet.data.di.WalletTransactionsRepositoryImpl
import net.brisator.toolidependency.wallet.data.source.remote.WalletTransactionsAPI
import net.brisator.toolidependency.wallet.repository.WalletTransactionsRepository

@Module
class WalletTransactionsModule {

    /**
     * The base URL is read each time this unscoped provider runs, so an environment switch in
     * UserPreferences affects later injections.
     */
    @Provides
    fun provideWalletTransactionsApi(userPreference: UserPreferences): WalletTransactionsAPI {
        return ServiceFactory().
        createService(WalletTransactionsAPI::class.java, userPreference.environment.middlewareBaseURL)
    }

    @Provides
    fun provideWalletTransactionsRepository(
        walletTransactionsRepositoryImpl: WalletTransactionsRepositoryImpl
    ): WalletTransactionsRepository {
        return walletTransactionsRepositoryImpl
    }

}
