/*
 * Dagger module for redeeming promo codes. It builds the Retrofit API for the middleware host and
 * exposes the repository implementation through its domain interface.
 */
package net.brisator.toolidependency.promotion.promocode.di

import dagger.Module
import dagger.Provides
import net.brisator.toolidependency.core.common.ServiceFactory
import net.brisator.toolidependency.promotion.promocode.data.remote.api.RedeemPromoCodeApi
import net.brisator.toolidependency.promotion.promocode.data.repository.RedeemPromoCodeRepositoryImpl
import net.brisator.toolidependency.promotion.promocode.domain.repository.RedeemPromoCodeRepository
import net.brisator.toolidependency.usermanagement.signin.data.preferences.UserPreferences

@Module
class PromoCodeModule {

    /**
     * This method is unscoped, so each injection reads the current environment's middlewareBaseURL
     * and creates a new service.
     */
    @Provides
    fun provideRedeemPromoCodeApi(
        userPreference: UserPreferences
    ): RedeemPromoCodeApi = ServiceFactory().createService(
        RedeemPromoCodeApi::class.java,
        userPreference.environment.middlewareBaseURL
    )

    /**
     * Binds the interface to RedeemPromoCodeRepositoryImpl. Dagger constructs that class from its
     * own injectable constructor.
     */
    @Provides
    fun provideRedeemPromoCodeRepository(
        redeemPromoCodeRepositoryImpl: RedeemPromoCodeRepositoryImpl
    ): RedeemPromoCodeRepository = redeemPromoCodeRepositoryImpl

}
