/*
 * Dagger module wiring the wallet's network and repository layers. Three service interfaces are
 * created by ServiceFactory against the middleware base URL of the environment stored in
 * UserPreferences, and repository interfaces are then bound either to implementations built from
 * those services or to implementations Dagger constructs itself. The class is open so a subclass
 * module, such as the data-source module, can reuse these providers.
 */
package net.brisator.toolidependency.wallet.di

import dagger.Provides
import dagger.Module
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences
import net.brisator.toolidependency.wallet.balance.data.datasource.remote.service.WalletService
import net.brisator.toolidependency.wallet.balance.data.di.BalanceRepositoryImpl
import net.brisator.toolidependency.wallet.balance.repository.WalletRepository
import net.brisator.toolidependency.wallet.data.di.BillingRepositoryImpl
import net.brisator.toolidependency.wallet.products.data.repository.ProductsListRepositoryImpl
import net.brisator.toolidependency.wallet.products.data.source.remote.ProductsListAPI
import net.brisator.toolidependency.wallet.products.repository.ProductsListRepository
import net.brisator.toolidependency.wallet.repository.BillingRepository
import net.brisator.toolidependency.wallet.repository.VerifyPurchaseRepository
import net.brisator.toolidependency.wallet.verifypurchase.repository.VerifyPurchaseRepositoryImpl
import net.brisator.toolidependency.wallet.verifypurchase.source.remote.VerifyPurchaseAPI

@Module
open class WalletModule {


    /**
     * Each call creates a new ServiceFactory and reads the base URL at that moment. Because the
     * method is unscoped, a later injection after an environment change in UserPreferences gets a
     * service for the new URL.
     */
    @Provides
    fun provideVerifyPurchaseApi(userPreference: UserPreferences): VerifyPurchaseAPI {
        return ServiceFactory().
        createService(VerifyPurchaseAPI::class.java, userPreference.environment.middlewareBaseURL)
    }

    @Provides
    fun provideVerifyPurchaseRepository(
        verifyPurchaseAPI: VerifyPurchaseAPI
    ): VerifyPurchaseRepository {
        return VerifyPurchaseRepositoryImpl(
            verifyPurchaseAPI
        )
    }

    /**
     * Pass-through binding that exposes the injected implementation under its interface. Dagger
     * must be able to construct BillingRepositoryImpl on its own.
     */
    @Provides
    fun provideBillingRepository(
        billingRepositoryImpl: BillingRepositoryImpl,
    ): BillingRepository {
        return billingRepositoryImpl
    }

    @Provides
    fun provideProductsListApi(userPreference: UserPreferences): ProductsListAPI {
        return ServiceFactory().
        createService(ProductsListAPI::class.java, userPreference.environment.middlewareBaseURL)
    }

    /**
     * The repository wraps the API from the provider above, so product calls use the same
     * middleware base URL.
     */
    @Provides
    fun provideProductsRepository(productsListAPI: ProductsListAPI): ProductsListRepository {
        return ProductsListRepositoryImpl(productsListAPI)
    }

    //region Wallet Balance repositories
    @Provides
    fun provideWalletService(userPreference: UserPreferences): WalletService {
        return ServiceFactory().createService(
            WalletService::class.java,
            userPreference.environment.middlewareBaseURL
        )
    }

    /**
     * Same pass-through pattern: Dagger constructs BalanceRepositoryImpl itself and serves it as
     * WalletRepository.
     */
    @Provides
    fun provideBalanceRepository(walletApolloRepositoryImp: BalanceRepositoryImpl): WalletRepository {
        return walletApolloRepositoryImp
    }
    //endregion

}
